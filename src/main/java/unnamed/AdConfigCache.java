/*
 * Stores ad configuration and display-count statistics in MMKV key-value stores as fastjson
 * strings, and reads them back into beans. Each save method has a matching getter that reads the
 * same store and key, so a getter only sees what its saver wrote. Position configs have their own
 * store and are keyed by ad position id; most other data shares the store named by mmkvStoreName.
 * Savers catch and ignore exceptions, and the three show-count savers write on a background
 * thread. The show-count getters always return a usable object and getAdSourceIdConfigs returns an
 * empty map; the other getters report read failures as StatisticsErrorBean events and return null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsErrorBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {
    /**
     * Store names and entry keys; a value can only be read back through the same store and key it
     * was written with, so changing any of these strands data already stored.
     */
    private static final String positionStoreName = StringDecryptor.decrypt("");
    private static final String mmkvStoreName = StringDecryptor.decrypt("");
    private static final String adLoaderConfigKey = StringDecryptor.decrypt("");
    private static final String stringMapKey = StringDecryptor.decrypt("");
    private static final String adSourceIdConfigsKey = StringDecryptor.decrypt("");
    private static final String highEcpmConfigKey = StringDecryptor.decrypt("");
    private static final String positionShowCacheKey = StringDecryptor.decrypt("");
    private static final String typeShowCacheKey = StringDecryptor.decrypt("");
    private static final String sourceShowCacheKey = StringDecryptor.decrypt("");

    /**
     * 保存广告位配置
     */
    public static void savePositionConfig(String adPositionId, PositionConfigBean positionConfig) {
        try {
            // Each position config is its own entry in the position store, keyed by the ad
            // position id.
            MMKV mmkv = MmkvHelper.openMmkv(positionStoreName);
            String json = JSON.toJSONString(positionConfig);
            mmkv.encode(adPositionId, json);
        } catch (Exception e) {
        }
    }

    /**
     * 获取广告位配置，如果没有返回null
     */
    public static PositionConfigBean getPositionConfig(String adPositionId) {
        PositionConfigBean config = null;
        String json = null;
        try {
            // A null here means nothing was saved for this id, so the method returns null without
            // reporting anything.
            json = MmkvHelper.openMmkv(positionStoreName).decodeString(adPositionId, null);
            if (json == null) {
                return null;
            }
            config = JSON.parseObject(json, PositionConfigBean.class);
        } catch (Exception e) {
            // A parse failure is reported with both the position id and the raw json, so the bad
            // entry can be found.
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.adPositionId = adPositionId;
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }

        // Every bean this method returns is flagged as cached.
        if (config != null) {
            config.setCache(true);
        }

        return config;
    }

    /**
     * 保存字符串映射配置
     */
    public static void saveStringMap(Map<String, String> map) {
        try {
            // stringMapKey serves as both the store name and the entry key, so this map lives
            // apart from the main store.
            MMKV mmkv = MmkvHelper.openMmkv(stringMapKey);
            String json = JSON.toJSONString(map);
            mmkv.encode(stringMapKey, json);
        } catch (Exception e) {
        }
    }

    /**
     * 获取字符串映射配置，如果没有返回null
     */
    public static Map<String, String> getStringMap() {
        Map<String, String> map = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(stringMapKey).decodeString(stringMapKey, null);
            // The anonymous TypeReference subclass keeps the generic String-to-String type at
            // runtime, so fastjson builds a typed HashMap instead of a raw map.
            TypeReference<HashMap<String, String>> typeReference = new TypeReference<HashMap<String, String>>() {
            };
            map = JSON.parseObject(json, typeReference);
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        return map;
    }

    /**
     * 保存AdLoaderConfig
     */
    public static void saveAdLoaderConfig(AdLoaderConfig config) {
        // A null config is skipped, which leaves any earlier saved config in place.
        if (config == null) {
            return;
        }
        try {
            MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
            String json = JSON.toJSONString(config);
            mmkv.encode(adLoaderConfigKey, json);
        } catch (Exception e) {
        }
    }

    /**
     * 获取AdLoaderConfig
     */
    public static AdLoaderConfig getAdLoaderConfig() {
        AdLoaderConfig config = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(adLoaderConfigKey, null);
            // Unlike getPositionConfig, there is no null check before parsing; a missing entry
            // ends with config still null, and null is returned for both "never saved" and
            // "unreadable".
            config = JSON.parseObject(json, AdLoaderConfig.class);
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        return config;
    }

    /**
     * 保存高ecpm配置
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        try {
            MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
            String json = JSON.toJSONString(highEcpmPositionConfigBean);
            mmkv.encode(highEcpmConfigKey, json);
        } catch (Exception e) {
        }
    }

    /**
     * 获取高ecpm配置
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * 保存广告源id列表
     */
    public static void saveEncodedValue(String encodedValue) {
        // Empty input is ignored, so an earlier saved list is kept.
        if (TextUtils.isEmpty(encodedValue)) {
            return;
        }

        try {
            MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
            // The value goes through EncodeUtils.decryptAesBody before storing;
            // getAdSourceIdConfigs reads the result under the same key and parses it as a JSON
            // array.
            String decodedValue = com.obraren.sceneadsdk.encode.EncodeUtils.decryptAesBody(encodedValue);
            mmkv.encode(adSourceIdConfigsKey, decodedValue);
        } catch (Exception e) {

        }
    }

    /**
     * 获取广告源的配置
     * @return key(大写) = 平台号、value = 广告源的id配置
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        // The result is never null: a missing entry, bad JSON or any exception leaves an empty
        // map, and failures here are not reported.
        Map<String, AdSourceIDConfig> result = new HashMap<>();

        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(adSourceIdConfigsKey);
            List<AdSourceIDConfig> configs = JSON.parseArray(json, AdSourceIDConfig.class);

            if (configs != null) {
                // Keys are upper-cased, so callers must look up with upper-case platform names;
                // for example "abc" and "ABC" both end up under "ABC" and the later array element
                // wins. Elements without a platform are skipped.
                for (AdSourceIDConfig config : configs) {
                    String platform = config.platform;
                    if (platform != null)
                        result.put(platform.toUpperCase(), config);
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 保存全局配置
     */
    public static void saveGlobalConfig(GlobalConfigBean config) {
        // Nothing is written unless configs holds at least one entry, so an empty config never
        // replaces the stored copy.
        if (config == null || config.configs == null || config.configs.isEmpty()) {
            return;
        }
        try {
            MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
            String json = JSON.toJSONString(config);
            // The store name is also used as the key for this entry; getGlobalConfig reads it back
            // the same way.
            mmkv.encode(mmkvStoreName, json);
        } catch (Exception e) {
        }
    }

    /**
     * 获取全局配置
     */
    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean configBean = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(mmkvStoreName, null);
            configBean = JSON.parseObject(json, GlobalConfigBean.class);
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        return configBean;
    }

    /**
     * 查询类型展示次数缓存
     * <p>
     * 不存在的话为new对象
     */
    public static TypeShowCache getTypeShowCache() {
        // After loading, a fresh cache is built when nothing usable was stored, and each map is
        // then filled in if absent. Callers can therefore update counts without null checks, even
        // when the stored JSON lacked one of the maps.
        TypeShowCache typeShowCache = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(typeShowCacheKey);
            typeShowCache = JSON.parseObject(json, TypeShowCache.class);
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        if (typeShowCache == null) {
            typeShowCache = new TypeShowCache();
            // creationTime is set only when a new cache is built and is saved along with it, so it
            // marks when the current set of counts began.
            typeShowCache.creationTime = System.currentTimeMillis();
            typeShowCache.todayTypeShowCount = new ConcurrentHashMap<>();
            typeShowCache.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCache.totalTypeShowCount = new ConcurrentHashMap<>();
        }
        if (typeShowCache.todayTypeShowCount == null) {
            typeShowCache.todayTypeShowCount = new ConcurrentHashMap<>();
        }
        if (typeShowCache.totalTypeShowCount == null) {
            typeShowCache.totalTypeShowCount = new ConcurrentHashMap<>();
        }
        if (typeShowCache.todayTypeShowCountExcludeBingomobi == null) {
            typeShowCache.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return typeShowCache;
    }

    /**
     * 保存类型展示次数缓存
     */
    public static void saveTypeShowCache(TypeShowCache cache) {
        // The method returns at once and the write happens later on a worker thread; the cache is
        // serialized when the task runs, so changes made to the same object before then are
        // written too.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
                String json = JSON.toJSONString(cache);
                mmkv.encode(typeShowCacheKey, json);
            } catch (Exception e) {
            }
        });
    }

    /**
     * 查询广告位统计缓存
     * <p>
     * 不存在的话为new对象
     */
    public static @NonNull PositionShowCache getPositionShowCache() {
        PositionShowCache positionShowCache = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(positionShowCacheKey);
            // An empty string is treated like a missing entry and is not parsed.
            if (!TextUtils.isEmpty(json)) {
                positionShowCache = JSON.parseObject(json, PositionShowCache.class);
            }
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        // As in getTypeShowCache, a missing or unreadable cache becomes a new one stamped with the
        // current time.
        if (positionShowCache == null) {
            positionShowCache = new PositionShowCache();
            positionShowCache.creationTime = System.currentTimeMillis();
            positionShowCache.adPositionShowCount = new ConcurrentHashMap<>();
        }
        if (positionShowCache.adPositionShowCount == null) {
            positionShowCache.adPositionShowCount = new ConcurrentHashMap<>();
        }
        return positionShowCache;
    }

    /**
     * 保存广告位统计缓存
     */
    public static void savePositionShowCache(PositionShowCache cache) {
        // Same asynchronous write as saveTypeShowCache, under the position show key.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
                String json = JSON.toJSONString(cache);
                mmkv.encode(positionShowCacheKey, json);
            } catch (Exception e) {
            }
        });
    }

    /**
     * 查询广告源统计缓存
     * <p>
     * 不存在的话为new对象
     */
    public static SourceShowCache getSourceShowCache() {
        SourceShowCache sourceShowCache = null;
        String json = null;
        try {
            json = MmkvHelper.openMmkv(mmkvStoreName).decodeString(sourceShowCacheKey);
            sourceShowCache = JSON.parseObject(json, SourceShowCache.class);
        } catch (Exception e) {
            StatisticsErrorBean data = new StatisticsErrorBean();
            data.content = json;
            data.message = StringDecryptor.decrypt("");
            AdStatisticsReporter2.reportSerializedBean(data);
        }
        // A new cache starts with an empty per-source map and the current time as creationTime.
        if (sourceShowCache == null) {
            sourceShowCache = new SourceShowCache();
            sourceShowCache.creationTime = System.currentTimeMillis();
            sourceShowCache.todaySourcesShowCount = new ConcurrentHashMap<>();
        }
        if (sourceShowCache.todaySourcesShowCount == null) {
            sourceShowCache.todaySourcesShowCount = new ConcurrentHashMap<>();
        }
        return sourceShowCache;
    }

    /**
     * 保存广告源统计缓存
     */
    public static void saveSourceShowCache(SourceShowCache cache) {
        // Same asynchronous write as saveTypeShowCache, under the source show key.
        CommonCachedExecutors.runInThread(() -> {
            try {
                MMKV mmkv = MmkvHelper.openMmkv(mmkvStoreName);
                String json = JSON.toJSONString(cache);
                mmkv.encode(sourceShowCacheKey, json);
            } catch (Exception e) {
            }
        });
    }

    /**
     * 广告位展示数
     */
    public static class PositionShowCache {
        /**
         * The JSONField names are the stored JSON keys: adPositionShowCount is saved as
         * adPositionCurrentShowCountMap. Renaming the Java field changes nothing on disk, but
         * changing the annotation would lose stored counts, because the getter would then replace
         * the missing map with an empty one.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionShowCount;
    }

    /**
     * 广告源展示数
     */
    public static class SourceShowCache {
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Today's display counts are keyed by a source string; the key is renamed in JSON just
         * like the position map.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCount;
    }

    /**
     * 类型展示数
     */
    public static class TypeShowCache {
        /**
         * Counts are keyed by an Integer type, and the three maps are kept separately;
         * getTypeShowCache fills in any that come back null.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcludeBingomobi;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCount;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCount;
    }

}
