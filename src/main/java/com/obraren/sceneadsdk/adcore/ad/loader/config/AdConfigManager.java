/*
 * Holds the SDK's ad configuration in one lazily built singleton: the server's global config, its
 * loader config, and a map from product id to position id. init loads the map from the disk cache,
 * or else from an asset file on a background thread, and requests the server map three seconds
 * later on the UI thread. refreshConfig fetches both configs: each success applies the result,
 * caches it and stamps lastRefreshTime, and each failure applies the cached copy instead.
 * shouldRequest and getAdShowLimitConfig call refreshConfig again once twelve hours have passed
 * since that stamp. The position maps are read under the read lock and filled under the write lock
 * by the network and asset loaders.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.controller.AdControllerFactory;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.AdRevenueTracker2;
import unnamed.AdSourceIdConfigManager;
import unnamed.AdStatisticsReporter2;
import unnamed.StatisticsReporter;

public class AdConfigManager {

    // 支持读写多线程同步的锁对象
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The server map is used over the local one whenever it is non-empty, and once it has entries
     * the local map is cleared.
     */
    private final Map<String, String> serverPositionMap = new HashMap<>();
    private final Map<String, String> localPositionMap = new HashMap<>();

    /**
     * -1 means no refresh has finished yet, so the twelve-hour check is skipped; a failed refresh
     * sets 0 and a successful one sets elapsedRealtime.
     */
    private long lastRefreshTime = -1L;

    public List<String> uploadMissPositions;
    private BigDecimal winPrice;
    private BigDecimal lossPrice;

    /**
     * Percentage used by shouldRequest's random check; it stays 100 until a loader config sets
     * another value.
     */
    public int uploadRate = 100;

    private Integer bidType;

    private String projectId;

    private GlobalConfigBean.AdShowLimitConfig adShowLimitConfig;

    /**
     * Filled from the global config's items keyed by id; entries are only added or replaced, never
     * removed.
     */
    private final Map<Integer, GlobalConfigBean.ConfigItem> adConfigs = new HashMap<>();

    /**
     * Reads the cached loader config on each call, so the result is null until one has been saved
     * or when it has no shareEcpm.
     */
    public static Double getShareEcpm() {
        AdLoaderConfig loaderConfig = AdConfigCache.getAdLoaderConfig();
        return loaderConfig != null && loaderConfig.adReqFreqConfig != null ? loaderConfig.adReqFreqConfig.shareEcpm : null;
    }

    /**
     * A null config, such as a failed request with nothing cached, resets to an empty miss list
     * and a rate of 100; a null uploadRate inside a non-null config also becomes 100.
     */
    private void applyLoaderConfig(AdLoaderConfig config) {
        if (config != null) {
            this.uploadMissPositions = config.uploadMissPositions;
            this.uploadRate = config.uploadRate != null ? config.uploadRate : 100;
        } else {
            this.uploadMissPositions = new ArrayList<>();
            this.uploadRate = 100;
        }
    }

    /**
     * When no source config is found, bidType is left as it was, so getBidType tries again on its
     * next call and falls back to 1.
     */
    private void loadBidType() {
        AdSourceIDConfig idConfig = AdSourceIdConfigManager.getInstance().getConfig(StringDecryptor.decrypt(""));
        if (idConfig != null) {
            this.bidType = idConfig.bidType;
        }
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void applyGlobalConfig(GlobalConfigBean config) {
        if (config != null) {
            this.adShowLimitConfig = config.adShowLimitConfig;

            // If either price fails to parse, the old values stay; a bad winPrice also skips
            // lossPrice, because both sit in one try block.
            try {
                this.winPrice = new BigDecimal(config.winPrice);
                this.lossPrice = new BigDecimal(config.lossPrice);
            } catch (Exception e) {
                // ignore
            }


            String appSourceConfig = config.appSourceConfig;
            this.projectId = config.projectId;

            // A non-empty source config is saved, the id config manager is reset, sources are
            // registered again and bidType is reloaded; errors in these last two steps are
            // swallowed.
            if (!TextUtils.isEmpty(appSourceConfig)) {
                AdConfigCache.saveEncodedValue(appSourceConfig);
                AdSourceIdConfigManager.reset();
                try {
                    AdSourceManager.requireInstance().registerConfiguredSources();
                    this.loadBidType();
                } catch (Exception e) {
                    // ignore
                }

            }

            List<GlobalConfigBean.ConfigItem> configs = config.configs;
            if (configs != null && !configs.isEmpty()) {
                // A duplicate id overwrites the earlier entry, so the last item with that id wins.
                for (GlobalConfigBean.ConfigItem item : config.configs) {
                    adConfigs.put(item.id, item);
                }
            }
        }
    }

    /**
     * A non-empty cached map is used at once; otherwise the asset file is parsed off the calling
     * thread, and lookups made before that finishes get their ids back unchanged.
     */
    private void initPositionMap() {
        Map<String, String> cachedMap = AdConfigCache.getStringMap();

        if (cachedMap != null && !cachedMap.isEmpty()) {
            localPositionMap.putAll(cachedMap);
        } else {
            // 从本地加载
            CommonCachedExecutors.runInThread(this::loadPositionMapFromAssets);
        }
    }

    private void requestPositionMap() {

        final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());

        AdControllerFactory.getInstance(SceneAdSdk.getApp())
                .requestProdIdToPosIdMap(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
                    @Override
                    public void onSuccess(List<AdProdID2PosAdIDBean> list) {
                        // An empty reply returns before any statistic is reported and leaves both
                        // maps as they are.
                        if (list.isEmpty()) return;

                        statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                        statisticsAdBean.setConfigResultCode(0);
                        AdStatisticsReporter2.reportStgRequest(statisticsAdBean);

                        try {
                            lock.writeLock().lock();
                            // Entries are merged into the server map rather than replacing it, so
                            // ids from an earlier reply stay unless a new one overwrites them.
                            for (int i = 0; i < list.size(); i++) {
                                AdProdID2PosAdIDBean bean = list.get(i);
                                serverPositionMap.put(bean.productID, bean.positionId);
                            }

                            if (!serverPositionMap.isEmpty()) {
                                // Because the server map is cached here, the next initPositionMap
                                // finds it in the cache and loads it as the local map.
                                localPositionMap.clear();
                                // 缓存serverPositionMap
                                AdConfigCache.saveStringMap(serverPositionMap);
                            }
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The failure report carries result code -1, against 0 for success, and
                        // uptimeMillis marks the finish time in both cases.
                        statisticsAdBean.setConfigResultCode(-1);
                        statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                        AdStatisticsReporter2.reportStgRequest(statisticsAdBean);
                    }
                });
    }

    private void loadPositionMapFromAssets() {
        // A null read leaves the local map unchanged, and so does a parse error, which is only
        // printed.
        String json = ResourceUtils.readAssets2String(StringDecryptor.decrypt(""));
        if (json != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (list != null) {
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        localPositionMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    public static boolean isShareEnabled() {
        AdLoaderConfig config = AdConfigCache.getAdLoaderConfig();
        return config != null && config.adReqFreqConfig != null && config.adReqFreqConfig.shareStatus;
    }

    public void refreshConfig() {
        // 请求其他配置
        AdControllerFactory.getInstance(SceneAdSdk.getApp())
                .requestGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
                    @Override
                    public void onSuccess(GlobalConfigBean loaderConfig) {
                        applyGlobalConfig(loaderConfig);
                        AdConfigCache.saveGlobalConfig(loaderConfig);
                        // Both config requests write lastRefreshTime, so whichever callback runs
                        // last sets its value.
                        lastRefreshTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onFail(String msg) {
                        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
                        applyGlobalConfig(config);
                        // Setting 0 rather than -1 turns the twelve-hour check back on; since
                        // elapsedRealtime counts from boot, the next check refreshes at once if
                        // the device has been up for more than twelve hours.
                        lastRefreshTime = 0L;
                    }
                });
        // 请求广告配置
        AdControllerFactory.getInstance(SceneAdSdk.getApp())
                .requestAdLoaderConfig(new ICommonRequestListener<AdLoaderConfig>() {
                    @Override
                    public void onSuccess(AdLoaderConfig loaderConfig) {
                        applyLoaderConfig(loaderConfig);
                        AdConfigCache.saveAdLoaderConfig(loaderConfig);
                        lastRefreshTime = SystemClock.elapsedRealtime();

                        // The frequency fields of the fresh loader config are passed to
                        // StatisticsReporter in one batch.
                        AdLoaderConfig.AdReqFreqConfig freqConfig = loaderConfig.adReqFreqConfig;
                        if (freqConfig != null) {
                            StatisticsReporter.reportBatch(freqConfig.freqTime,
                                    freqConfig.freqAdIdCeil,
                                    freqConfig.fillSkipRate,
                                    freqConfig.fillAudience);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        AdLoaderConfig config = AdConfigCache.getAdLoaderConfig();
                        applyLoaderConfig(config);
                        lastRefreshTime = 0L;
                    }
                });
    }

    /**
     * The id config manager is set up before the maps. The server map request is posted to the UI
     * thread 3000 ms later, after the cached or asset map has started loading.
     */
    public void init() {
        AdSourceIdConfigManager.init();
        initPositionMap();
        AdRevenueTracker2.getInstance().refreshIfIdle();
        ThreadUtils.runInUIThreadDelayed(this::requestPositionMap, 3000);
    }

    /**
     * 产品id转广告id
     */
    public String getPositionId(String oldPositionId) {
        // Looks the id up in the server map if it is non-empty, else in the local map; a missing
        // key or an empty mapped value returns the input, so "a" mapped to "" gives back "a".
        try {
            lock.readLock().lock();
            Map<String, String> tmp = this.localPositionMap;
            if (this.serverPositionMap != null && !this.serverPositionMap.isEmpty()) {
                // 优先使用服务器缓存的map
                tmp = this.serverPositionMap;
            }
            if (tmp != null && tmp.containsKey(oldPositionId)) {
                String newPositionId = tmp.get(oldPositionId);
                if (!TextUtils.isEmpty(newPositionId)) {
                    return newPositionId;
                }
            }

            return oldPositionId;
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * A missing or unparsed loss price defaults to 1 and keeps that value until a global config
     * supplies one that parses.
     */
    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1);
        }

        return lossPrice;
    }

    public boolean shouldRequest(String newPositionId) {

        // A refresh starts only after one has finished and more than 43,200,000 ms have passed;
        // the request is asynchronous, so this call still uses the current config.
        if (lastRefreshTime >= 0) {

            long now = SystemClock.elapsedRealtime();
            if (now - lastRefreshTime > 12 * 60 * 60L * 1000L /* 超过12小时，刷新配置 */) {
                this.refreshConfig();
            }
        }

        // 1. 是否在上报丢包列表中
        if (this.uploadMissPositions != null && this.uploadMissPositions.contains(newPositionId)) {
            LogUtils.logd(AdStatisticsReporter2.TAG, newPositionId + StringDecryptor.decrypt(""));
            return true;
        }

        // 2. 是否按照比例上报，如果是0，不上报。如果是100，每次上报
        Random random = new Random();
        // nextInt(99) gives 0 to 98, so the check always passes when uploadRate is 99 or more and
        // never passes at 0; with uploadRate 30, draws 0 to 29 pass, which is 30 of 99.
        int rate = random.nextInt(99);
        System.out.println(rate);
        LogUtils.logd(AdStatisticsReporter2.TAG, newPositionId + StringDecryptor.decrypt("") + uploadRate);

        if (rate < uploadRate) {
            LogUtils.logd(AdStatisticsReporter2.TAG, newPositionId + StringDecryptor.decrypt(""));
            return true;
        }

        LogUtils.logd(AdStatisticsReporter2.TAG, newPositionId + StringDecryptor.decrypt(""));
        return false;
    }

    /**
     * Same default as getLossPrice: 1 until a parsed win price exists.
     */
    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1);
        }

        return winPrice;
    }

    /**
     * Checks only whether the key exists, in the same map getPositionId would use, so a key mapped
     * to an empty value still counts.
     */
    public boolean hasPositionId(String adSourceId) {
        try {
            lock.readLock().lock();

            Map<String, String> tmp = this.localPositionMap;
            if (this.serverPositionMap != null && !this.serverPositionMap.isEmpty()) {
                // 优先使用服务器缓存的map
                tmp = this.serverPositionMap;
            }

            return tmp != null && tmp.containsKey(adSourceId);
        } finally {
            lock.readLock().unlock();
        }
    }

    public GlobalConfigBean.AdShowLimitConfig getAdShowLimitConfig() {
        // Returns null until a global config that has a show limit config has been applied.
        if (lastRefreshTime >= 0) {

            long now = SystemClock.elapsedRealtime();
            if (now - lastRefreshTime > 12 * 60 * 60L * 1000L /* 超过12小时，刷新配置 */) {
                this.refreshConfig();
            }
        }
        return adShowLimitConfig;
    }

    /**
     * While bidType is unset, each call tries to load it again, and 1 is returned until a source
     * config supplies a value.
     */
    public int getBidType() {
        if (this.bidType == null) {
            this.loadBidType();
        }
        return this.bidType == null ? 1 : this.bidType;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * An unknown id gets ConfigItem.empty() rather than null.
     */
    public GlobalConfigBean.ConfigItem getAdConfig(int adId) {
        if (this.adConfigs.containsKey(adId)) {
            return this.adConfigs.get(adId);
        }
        return GlobalConfigBean.ConfigItem.empty();
    }

    private AdConfigManager() {
    }

    /**
     * The holder class delays building the singleton until getInstance first runs, and class
     * initialisation makes sure it is created only once.
     */
    private static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }
}
