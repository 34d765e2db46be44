/*
 * Holds one process-wide map from an ad code id to its StatisticsAdBean, reached through a lazily
 * created singleton.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdStatisticsCache {

    /**
     * Volatile so that other threads see a fully built instance once the double-checked lock in
     * getInstance has published it.
     */
    private static volatile AdStatisticsCache instance;

    private LinkedTreeMap<String, StatisticsAdBean> cache = new LinkedTreeMap<>();

    public static AdStatisticsCache getInstance() {
        if (instance == null) {
            synchronized (AdStatisticsCache.class) {
                if (instance == null) {
                    instance = new AdStatisticsCache();
                }
            }
        }
        return instance;
    }

    public StatisticsAdBean getBean(String adCodeId) {
        // A null or empty id returns null without a lookup, even though putBean accepts such keys.
        if (TextUtils.isEmpty(adCodeId))
            return null;

        return cache.get(adCodeId);
    }

    public void putBean(String adCodeId, StatisticsAdBean statisticsAdBean) {
        cache.put(adCodeId, statisticsAdBean);
    }
}
