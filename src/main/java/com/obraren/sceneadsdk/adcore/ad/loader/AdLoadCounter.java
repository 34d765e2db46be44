/*
 * Keeps ad load counts in three caches fetched from AdConfigCache: per position type, per ad
 * source, and per free-form string key. Each cache is loaded lazily by its getter. When the stored
 * creation time is not on the current day, the getter also clears the daily maps and stamps a new
 * time, so all reads and writes see counts for today only. recordLoad and recordKeyCount increment
 * counts and save the changed cache back through AdConfigCache. The get methods never save and
 * return 0 for absent keys. One shared instance is reached through getInstance.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import androidx.annotation.NonNull;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;

/**
 * 广告投放计数器
 */
public class AdLoadCounter {

    /**
     * Position-type cache: getPositionStats clears its todayTypeShowCount and
     * todayTypeShowCountExcludeBingomobi maps each new day, but it never clears
     * totalTypeShowCount.
     */
    private AdConfigCache.TypeShowCache dailyPositionStats;

    private AdConfigCache.SourceShowCache dailySourceStats;
    private AdConfigCache.PositionShowCache dailyKeyStats = null;

    /**
     * Lazily fetches the source cache and replaces todaySourcesShowCount with an empty map when
     * creationTime is on an earlier day than now; the reset stays in memory until recordLoad saves
     * the cache.
     */
    private AdConfigCache.SourceShowCache getSourceStats() {
        if (dailySourceStats == null) {
            dailySourceStats = AdConfigCache.getSourceShowCache();
        }

        long creationTime = dailySourceStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            dailySourceStats.creationTime = System.currentTimeMillis();
            dailySourceStats.todaySourcesShowCount = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return dailySourceStats;
    }

    /**
     * Returns the per-key map itself rather than the cache object, after the same lazy load and
     * day rollover as the other getters; it also creates the map when the stored cache has none,
     * so the result is never null.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyStats() {
        if (dailyKeyStats == null) {
            dailyKeyStats = AdConfigCache.getPositionShowCache();
        }

        long creationTime = dailyKeyStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            dailyKeyStats.creationTime = System.currentTimeMillis();
            dailyKeyStats.adPositionShowCount = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        if (dailyKeyStats.adPositionShowCount == null) {
            dailyKeyStats.adPositionShowCount = new ConcurrentHashMap<>();
        }

        return dailyKeyStats.adPositionShowCount;
    }

    private AdLoadCounter() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization ensures it is built once.
     */
    private static class SingletonHolder {
        private static final AdLoadCounter INSTANCE = new AdLoadCounter();
    }

    public static AdLoadCounter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdConfigCache.TypeShowCache getPositionStats() {
        if (dailyPositionStats == null) {
            dailyPositionStats = AdConfigCache.getTypeShowCache();
        }

        long creationTime = dailyPositionStats.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
            dailyPositionStats.creationTime = System.currentTimeMillis();
            dailyPositionStats.todayTypeShowCount = new ConcurrentHashMap<>();
            dailyPositionStats.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return dailyPositionStats;
    }

    /**
     * 记录一次广告加载：更新按广告位类型和按广告源的计数并保存
     *
     * @param adLoader ad-loader
     */
    public void recordLoad(AdLoader adLoader) {
        int positionType = adLoader.getPositionType();
        AdConfigCache.TypeShowCache positionStats = getPositionStats();
        //默认tagmap
        ConcurrentHashMap<Integer, Integer> todayTypeShowCount = positionStats.todayTypeShowCount;
        //排除指定广告源后的tagmap
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcludeBingomobi = positionStats.todayTypeShowCountExcludeBingomobi;

        // Starts at 1 so a type not yet seen today is recorded as its first load; e.g. a stored
        // count of 4 for positionType 3 is written back as 5.
        int todayTypeShowCountInt = 1;
        if (!todayTypeShowCount.isEmpty() && todayTypeShowCount.containsKey(positionType)) {
            Integer integer = todayTypeShowCount.get(positionType);
            if (integer != null) {
                todayTypeShowCountInt = integer + 1;
            }
        }
        todayTypeShowCount.put(positionType, todayTypeShowCountInt);

        // The exclusive map counts this load only when there is no source, or when the source type
        // differs from one fixed decrypted constant, so it can fall behind todayTypeShowCount.
        if (adLoader.getSource() == null || !StringDecryptor.decrypt("").equals(adLoader.getSource().getSourceType())) {
            int todayTypeShowCountExcludeSourceInt = 1;
            if (!todayTypeShowCountExcludeBingomobi.isEmpty() && todayTypeShowCountExcludeBingomobi.containsKey(positionType)) {
                Integer integer = todayTypeShowCountExcludeBingomobi.get(positionType);
                if (integer != null) {
                    todayTypeShowCountExcludeSourceInt = integer + 1;
                }
            }
            todayTypeShowCountExcludeBingomobi.put(positionType, todayTypeShowCountExcludeSourceInt);
        }

        // Cumulative per-type map, incremented the same way but not cleared by the day rollover in
        // getPositionStats.
        ConcurrentHashMap<Integer, Integer> totalTypeShowCount = positionStats.totalTypeShowCount;
        int totalTypeShowCountInt = 1;
        if (!totalTypeShowCount.isEmpty() && totalTypeShowCount.containsKey(positionType)) {
            Integer integer = totalTypeShowCount.get(positionType);
            if (integer != null) {
                totalTypeShowCountInt = integer + 1;
            }
        }
        totalTypeShowCount.put(positionType, totalTypeShowCountInt);

        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + todayTypeShowCountInt);
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + totalTypeShowCountInt);

        // Saved before the source branch, so type counts are persisted even when the loader has no
        // source.
        AdConfigCache.saveTypeShowCache(positionStats);

        AdSource adSource = adLoader.getSource();

        if (adSource != null) {
            String sourceType = adSource.getSourceType();
            AdConfigCache.SourceShowCache sourceStats = getSourceStats();

            ConcurrentHashMap<String, Integer> todayAdSourceOrderCount = sourceStats.todaySourcesShowCount;

            // Both counters start at 1; when the map is empty, neither lookup runs and both
            // entries are written as 1.
            int todayShowCountOfTag = 1;
            int totalShowCountOfSource = 1;

            if (!todayAdSourceOrderCount.isEmpty()) {
                if (todayAdSourceOrderCount.containsKey(sourceType)) {
                    Integer countOfTag = todayAdSourceOrderCount.get(sourceType);
                    if (countOfTag != null) {
                        todayShowCountOfTag = countOfTag + 1;
                    }
                }

                // A fixed constant key holds today's running total over all sources; e.g. with
                // this source at 2 and the total at 9, the map becomes source 3 and total 10.
                if (todayAdSourceOrderCount.containsKey(StringDecryptor.decrypt(""))) {
                    Integer totalCount = todayAdSourceOrderCount.get(StringDecryptor.decrypt(""));
                    if (totalCount != null) {
                        totalShowCountOfSource = totalCount + 1;
                    }
                }
            }

            todayAdSourceOrderCount.put(StringDecryptor.decrypt(""), totalShowCountOfSource);
            todayAdSourceOrderCount.put(sourceType, todayShowCountOfTag);

            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + totalShowCountOfSource);
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sourceType + StringDecryptor.decrypt("") + todayShowCountOfTag);

            AdConfigCache.saveSourceShowCache(sourceStats);
        }

    }


    /**
     * 获取指定广告源今日的投放量
     *
     * @return 今日投放量
     */
    public int getSourceCount(String sourceType) {
        // Goes through getSourceStats, so a count stored on a previous day reads as 0 after
        // rollover.
        ConcurrentHashMap<String, Integer> todayAdSourceOrderCount = getSourceStats().todaySourcesShowCount;

        if (!todayAdSourceOrderCount.isEmpty() && todayAdSourceOrderCount.containsKey(sourceType)) {
            Integer count = todayAdSourceOrderCount.get(sourceType);
            if (count != null) {
                return count;
            }
        }

        return 0;
    }


    public void recordKeyCount(String key) {
        // Null keys are dropped here because ConcurrentHashMap does not accept null keys.
        if (key == null) {
            return;
        }

        ConcurrentHashMap<String, Integer> keyShowCount = getKeyStats();

        int keyShowCountInt = 1;

        if (!keyShowCount.isEmpty() && keyShowCount.containsKey(key)) {
            Integer integer = keyShowCount.get(key);
            if (integer != null) {
                keyShowCountInt = integer + 1;
            }
        }

        keyShowCount.put(key, keyShowCountInt);

        LogUtils.logi(StringDecryptor.decrypt(""), key + StringDecryptor.decrypt("") + keyShowCountInt);

        // Saves the cache object rather than the returned map; dailyKeyStats is already set
        // because getKeyStats just ran.
        AdConfigCache.savePositionShowCache(dailyKeyStats);
    }

    /**
     * Uses the same lookup and 0 default as getSourceCount, reading the entry under a fixed
     * constant key.
     */
    public int getTotalCount() {
        return getSourceCount(StringDecryptor.decrypt(""));
    }

    /**
     * Counts every load of this position type recorded today, whatever its source.
     */
    public int getPositionLoadCount(int key) {
        ConcurrentHashMap<Integer, Integer> todayTypeShowCount = getPositionStats().todayTypeShowCount;

        if (!todayTypeShowCount.isEmpty() && todayTypeShowCount.containsKey(key)) {
            Integer integer = todayTypeShowCount.get(key);
            if (integer != null) {
                return integer;
            }
        }

        return 0;
    }

    /**
     * Reads the daily map that skips loads from the one excluded source type.
     */
    public int getPositionShowCount(int key) {
        ConcurrentHashMap<Integer, Integer> todayTypeShowCount = getPositionStats().todayTypeShowCountExcludeBingomobi;

        if (!todayTypeShowCount.isEmpty() && todayTypeShowCount.containsKey(key)) {
            Integer integer = todayTypeShowCount.get(key);
            if (integer != null) {
                return integer;
            }
        }

        return 0;
    }
    /**
     * Reads the cumulative totalTypeShowCount, which the day rollover leaves untouched.
     */
    public int getPositionFillCount(int key) {
        ConcurrentHashMap<Integer, Integer> totalTypeShowCount = getPositionStats().totalTypeShowCount;

        if (!totalTypeShowCount.isEmpty() && totalTypeShowCount.containsKey(key)) {
            Integer integer = totalTypeShowCount.get(key);
            if (integer != null) {
                return integer;
            }
        }

        return 0;
    }
    /**
     * 获取指定业务节点上广告今日的投放量。
     *
     * @return 今日投放量
     */
    public int getKeyCount(String key) {
        ConcurrentHashMap<String, Integer> keyStats = getKeyStats();

        if (!keyStats.isEmpty() && keyStats.containsKey(key)) {
            Integer integer = keyStats.get(key);
            if (integer != null) {
                return integer;
            }
        }

        return 0;
    }
}
