/*
 * Holds a process-wide map from ad source name to its ID config, filled from AdConfigCache by init
 * or load. getInstance throws until one of those has run. reset clears the current map before
 * reloading.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 广告源配置管理类
 */
public class AdSourceIdConfigManager {

    private static AdSourceIdConfigManager instance;

    public static final String TAG = StringDecryptor.decrypt("");

    private Map<String, AdSourceIDConfig> configMap;

    private AdSourceIdConfigManager() {
        configMap = new HashMap<>();
    }

    public static void init() {
        load(null);
    }

    @Deprecated
    public static void load(Context context) {
        if (instance == null) {
            instance = new AdSourceIdConfigManager();
        }

        // Each call swaps in whatever map the cache returns, replacing the previous one rather
        // than merging into it.
        instance.configMap = AdConfigCache.getAdSourceIdConfigs();
        LogUtils.logd(TAG, StringDecryptor.decrypt("") + instance.configMap.toString());
    }

    public static void reset() {
        if (instance != null) {
            // The current map is emptied before init swaps in a new one from the cache.
            instance.configMap.clear();
        }
        init();
    }

    public static AdSourceIdConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        return instance;
    }

    /**
     * 获取所有配置
     */
    public Map<String, AdSourceIDConfig> getConfigMap() {
        if (configMap == null) {
            return new HashMap<>();
        }
        return configMap;
    }

    /**
     * 获取广告源配置，没有时返回null
     */
    public AdSourceIDConfig getConfig(String adSource) {
        if (configMap == null) {
            return null;
        }

        // Returns null for an unknown key, and also when the stored value itself is null.
        if (!configMap.containsKey(adSource)) {
            return null;
        }

        return configMap.get(adSource);
    }

}
