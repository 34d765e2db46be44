/*
 * Builds the loading structure for one ad position from its configuration and returns it as a
 * single AdLoaderChainGroup. loadAds first turns each bid config item into a loader. If that
 * loader passes the three show-limit checks in AdFilter and can calculate ECPM, it joins one
 * dispatcher: a FillModeLoader when preloading, otherwise a TransferAdLoader. It then turns the
 * ordinary ad config items into loaders, groups consecutive items of equal priority into
 * CacheAdLoaderGroup or PlainAdLoaderGroup links, chains those groups and makes the dispatcher
 * their observer. createLoader and createLoaderForSource resolve the AdSource and factory for each
 * item, assignCsjIds copies one shared target id and random sequence id onto matching loaders
 * reachable from the dispatcher, and the limit checks read counts from AdLoadCounter and limits
 * from AdConfigManager.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AdLoaderFactory6;
import unnamed.AdStatisticsReporter2;

/**
 * 负责按需创建 Ad Loader 、发起链路
 */
public class AdPositionLoader {
    /**
     * 根据广告位配置创建各 ADN 的 Loader 并组装成加载链，
     * 发起 ADN 加载请求前检查每一个 ADN 是否已经达到限制
     *
     * @param request 请求中所有参数的集合
     */
    public static AdLoaderChainGroup loadAds(LoadRequest request) {
        // Unpacks the request; the worker supplies the position, listener and params that every
        // loader and group built below shares.
        String sessionId = request.sessionId;
        boolean isPreload = request.preLoad;
        Context context = request.context;
        PositionConfigBean positionConfigBean = request.positionConfig;
        AdWorker worker = request.adWorker;

        String position = worker.getPosition();
        IAdListener2 adListener = worker.getADListener();
        AdWorkerParams params = worker.getParams();
        SceneAdRequest adRequest = request.sceneAdRequest;
        long costTime = request.requestConfigTimeCost;
        // One random id is drawn per call and stored as randomCsjSeqId on every matching-platform
        // loader in the waterfall, and on matching loaders reached by assignCsjIds, so all of them
        // carry the same value for this load.
        int random = SceneUtil.newRandomIdInt();
        // Stays null until the first waterfall item of the matching platform is met; its ad id
        // then becomes the target id shared by all matching loaders, including those stamped later
        // by assignCsjIds.
        String targetCsjPrimeId = null;
        LogUtils.logd(null,
                StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + random);

        // 哪种类型的广告位
        int adPositionType = positionConfigBean.getAdPositionType();
        // 根据广告位获取缓存过期时间和等待时间
        GlobalConfigBean.ConfigItem adConfig = AdConfigManager.getInstance().getAdConfig(adPositionType);
        // Both values depend on the position type: cacheExpireTime is handed to each loader in
        // createLoader, and waitTime is set on every dispatcher and group created below.
        int cacheExpireTime = adConfig.cacheExpireTime;
        int waitTime = adConfig.waitTime;

        // At most one of these two becomes non-null per call: fillModeLoader is only created when
        // preloading and transferAdLoader only when not, each lazily by the first bid loader that
        // qualifies.
        TransferAdLoader transferAdLoader = null;
        FillModeLoader fillModeLoader = null;

        // Bid pass. It must run before the waterfall pass, because each waterfall group registers
        // the dispatcher built here as its observer when the group is created; a dispatcher built
        // later would not be attached to any group.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfigBean.getBidConfigs();
        for (PositionConfigBean.PositionConfigItem highItem : bidConfigs) {
            // createLoader returns null both when the platform has no AdSource and when no factory
            // could build a loader; that failure has already been reported there, so the item is
            // only logged and skipped.
            AdLoader highLoader = createLoader(sessionId, context, highItem, adListener, params, adRequest, costTime, position, worker, cacheExpireTime);
            if (highLoader == null) {
                String adPlatform = highItem.getAdPlatform();
                LogUtils.loge(null,
                        StringDecryptor.decrypt("") + adPlatform);
                LogUtils.loge(null,
                        adPlatform + StringDecryptor.decrypt(""));
                continue;
            }
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    highItem.getAdId());

            // 过滤掉已经达到上限的广告
            AdFilter adFilter = new AdFilter();
            if (adFilter.isTotalLimitReached(highItem)) {
                AdStatisticsReporter2.reportAdRequestResult(highLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                continue;
            }
            if (adFilter.isPositionCapReached(highItem)) {
                AdStatisticsReporter2.reportAdRequestResult(highLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                continue;
            }
            if (adFilter.isPlatformCapReached(highItem)) {
                AdStatisticsReporter2.reportAdRequestResult(highLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                continue;
            }

            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

            // 只有支持计算 ecpm 的 Loader 才加入竞价组
            if (highLoader.isSupportCalculateECPM()) {
                // Bid loaders that cannot calculate ECPM are dropped without any report. This
                // group config is built for every qualifying loader but only reaches a constructor
                // when the dispatcher does not exist yet, so the first loader's config is the one
                // in effect.
                AdGroupConfig highGroupConfig = new AdGroupConfig();
                highGroupConfig.setWorker(worker);
                // The adPlatform slot gets 0 for the bid dispatcher, whereas waterfall groups get
                // their priority value in the same slot.
                highGroupConfig.setAdPlatform(0);
                highGroupConfig.setPositionId(position);
                highGroupConfig.setListener(adListener);
                highGroupConfig.setContext(context);
                highGroupConfig.setParams(params);
                highGroupConfig.setSceneAdId(positionConfigBean.getStgId());
                highGroupConfig.setAdType(adPositionType);
                highGroupConfig.setSourceId(sessionId);

                if (isPreload) {
                    // 预加载模式
                    if (!highLoader.isSupportPreLoad()) {
                        // In preload mode a bid loader that cannot preload is reported with event
                        // 508 and skipped before it can create or join the FillModeLoader.
                        AdStatisticsReporter2.reportAdRequestEvent(highLoader.getStatisticsAdBean(), 508, StringDecryptor.decrypt(""));
                        LogUtils.loge(null,
                                StringDecryptor.decrypt("") + highItem.getAdPlatform());
                        continue;
                    }
                    // The first qualifying bid loader creates the dispatcher and sets its wait
                    // time; later ones only join it.
                    if (fillModeLoader == null) {
                        fillModeLoader = new FillModeLoader(highGroupConfig);
                        fillModeLoader.setWaitTime(waitTime);
                    }
                    fillModeLoader.addLoader(highLoader);
                    // Each loader's statistics bean is stamped with getBestWaiting() read right
                    // after the loader has been added.
                    highLoader.getStatisticsAdBean().setStratifyBestWaiting(fillModeLoader.getBestWaiting());
                } else {
                    // 非预加载模式
                    if (transferAdLoader == null) {
                        transferAdLoader = new TransferAdLoader(highGroupConfig);
                        transferAdLoader.setWaitTime(waitTime);
                    }
                    transferAdLoader.addLoader(highLoader);
                    highLoader.getStatisticsAdBean().setStratifyBestWaiting(transferAdLoader.getBestWaiting());
                }
            }
        }

        // Alias of fillModeLoader, so it is non-null only in preload mode; it serves as the
        // observer of cache groups, as the fallback for assignCsjIds and as the preload return
        // value.
        AbstractAdLoaderDispatcher abstractAdLoaderDispatcher = fillModeLoader;
        // Head and tail of the waterfall chain of priority groups; new groups are always appended
        // at the tail.
        AdLoaderChainGroup chainedAdLoaderTail = null;
        ChainedAdLoader chainedAdLoaderHead = null;
        // Priority of the current tail group; starting at -1 makes the first item with any other
        // priority open the first group.
        int priority = -1;
        ArrayList<PositionConfigBean.PositionConfigItem> adGroupItems = positionConfigBean.getAdConfig();
        for (PositionConfigBean.PositionConfigItem item : adGroupItems) {
            // thirdEcpm is read once here and reused by the show-count check further down.
            Double thirdEcpm = item.getThirdEcpm();
            // 开启了高ecpm填充模式时，比较ecpm
            if (worker.isFillHighEcpmMode() && worker.getLowestEcmp() != null && thirdEcpm != null) {
                // 当前最低ecpm不低于该广告的ecpm时，不加载该广告
                if (worker.getLowestEcmp() >= thirdEcpm) {
                    // Example: lowest ECPM 50.0 and thirdEcpm 40.0 skips the item before any
                    // loader is created, while thirdEcpm 60.0 continues. A null lowest value or
                    // null thirdEcpm disables the comparison, and bid items are never filtered
                    // this way.
                    continue;
                }
            }
            // Same null contract as in the bid pass. Unlike the bid pass, the preload check here
            // runs before the cap checks, so a loader that cannot preload is reported with 508
            // even when a cap would also have dropped it.
            AdLoader loader = createLoader(sessionId, context, item, adListener, params, adRequest, costTime, position, worker, cacheExpireTime);
            if (loader == null) {
                LogUtils.loge(null,
                        StringDecryptor.decrypt("") + item.getAdPlatform());
                continue;
            }

            if (isPreload) {
                // 预加载时跳过不支持预加载的 Loader
                if (!loader.isSupportPreLoad()) {
                    AdStatisticsReporter2.reportAdRequestEvent(loader.getStatisticsAdBean(), 508, StringDecryptor.decrypt(""));
                    LogUtils.loge(null,
                            StringDecryptor.decrypt("") + item.getAdPlatform());
                    continue;
                }
            }

            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    item.getAdId());

            // 过滤掉已经达到上限的广告
            AdFilter adFilter = new AdFilter();
            // Same three cap checks, in the same order and with the same result codes, as in the
            // bid pass.
            if (adFilter.isTotalLimitReached(item)) {
                AdStatisticsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                continue;
            }
            if (adFilter.isPositionCapReached(item)) {
                AdStatisticsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                continue;
            }
            if (adFilter.isPlatformCapReached(item)) {
                AdStatisticsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                continue;
            }

            // 是否需要记录展示次数，只有广告的ecpm不低于配置的limit时才为true
            loader.setNeedRecordShowCount(false);
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // 只对ecpm不低于limit的广告进行展示次数校验
            String recordShowCountKey = item.getRecordShowCountKey();
            // With no key there is nothing to count under, so the item skips the show-count check
            // and keeps needRecordShowCount false.
            if (recordShowCountKey == null) {
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } else {
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + recordShowCountKey);
                int ecpmLimit = positionConfigBean.getEcpmLimit();
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + ecpmLimit);
                // Integer.MAX_VALUE is treated as no ECPM limit configured, which skips the
                // show-count check entirely.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    LogUtils.logi(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                } else {
                    LogUtils.logi(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    LogUtils.logi(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + thirdEcpm);
                    if (thirdEcpm != null) {
                        // Example: ecpmLimit 100, thirdEcpm 120.0, maxShowCount 3. The item is
                        // flagged to record shows; a stored count of 3 under the key then drops it
                        // with result code 4, while a count of 2 lets it through. A thirdEcpm of
                        // 80.0 skips the check and leaves the flag false.
                        if (thirdEcpm >= ecpmLimit) {
                            // 校验展示次数逻辑
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            int maxShowCount = item.getMaxShowCount();
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + maxShowCount);
                            int needCheckPlatformShowCount = AdLoadCounter.getInstance().getKeyCount(recordShowCountKey);
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + needCheckPlatformShowCount);
                            // The flag is set before the cap test; when the cap trips the loader
                            // is discarded anyway, so only loaders that stay in the chain keep it.
                            loader.setNeedRecordShowCount(true);
                            if (needCheckPlatformShowCount >= maxShowCount) {
                                // 达到广告展示限制
                                AdStatisticsReporter2.reportAdRequestResult(loader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                continue;
                            }
                        } else {
                            // 低ecpm流程，原有逻辑处理
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                        }
                    } else {
                        // 没有thirdEcpm字段，原有逻辑处理
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }
            }

            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

            // Only items of one specific platform take part in the shared target id: the first
            // such item's ad id wins and later ones reuse it, so all matching waterfall loaders
            // get the same id and the same random.
            if (StringDecryptor.decrypt("").equals(item.getAdPlatform())) {
                if (targetCsjPrimeId == null) {
                    targetCsjPrimeId = item.getAdId();
                    LogUtils.logd(null,
                            StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + random + StringDecryptor.decrypt("") + targetCsjPrimeId);
                }
                loader.targetCSJPrimeId = targetCsjPrimeId;
                loader.randomCsjSeqId = random;
            }

            // Grouping only compares with the previous item, so priorities must arrive sorted for
            // equal ones to share a group. Example: priorities 1, 1, 2, 1 give three groups: [1,
            // 1], [2], [1].
            int temp = item.getPriorityS();
            if (priority != temp) {
                // 优先级不同，创建新的Loader Group
                AdGroupConfig adGroupConfig = new AdGroupConfig();
                adGroupConfig.setWorker(worker);
                adGroupConfig.setAdPlatform(temp);
                adGroupConfig.setPositionId(position);
                adGroupConfig.setListener(adListener);
                adGroupConfig.setContext(context);
                adGroupConfig.setParams(params);
                adGroupConfig.setSceneAdId(positionConfigBean.getStgId());
                adGroupConfig.setSourceId(sessionId);
                adGroupConfig.setAdType(adPositionType);
                // 先创建新的Loader Group，加入观察者，再将等待时长设置进去
                ChainedAdLoader loaderGroup;
                // The group type follows the mode: CacheAdLoaderGroup observed by the
                // FillModeLoader when preloading, PlainAdLoaderGroup observed by the
                // TransferAdLoader otherwise. With no qualifying bid loader there is no
                // dispatcher, and the group gets no observer.
                if (isPreload) {
                    // 预加载模式
                    CacheAdLoaderGroup cacheGroup = new CacheAdLoaderGroup(adGroupConfig);
                    if (abstractAdLoaderDispatcher != null) {
                        cacheGroup.addObserver(abstractAdLoaderDispatcher);
                    }
                    cacheGroup.setWaitTime(waitTime);
                    loaderGroup = cacheGroup;
                } else {
                    PlainAdLoaderGroup plainGroup = new PlainAdLoaderGroup(adGroupConfig);
                    if (transferAdLoader != null) {
                        plainGroup.addObserver(transferAdLoader);
                    }
                    // 将等待时长设置到当前的Loader Group中
                    plainGroup.setWaitTime(waitTime);
                    loaderGroup = plainGroup;
                }

                // The first group becomes the head; each later one is appended to the current tail
                // and then becomes the new tail.
                if (chainedAdLoaderHead == null) {
                    chainedAdLoaderHead = loaderGroup;
                } else {
                    chainedAdLoaderTail.appendGroup(loaderGroup);
                }
                chainedAdLoaderTail = loaderGroup;
                priority = temp;
            }
            // The loader goes into the tail group, which is either the group just created or the
            // one opened for the same priority as the previous item.
            chainedAdLoaderTail.addLoader(loader);
            loader.getStatisticsAdBean().setStratifyBestWaiting(chainedAdLoaderTail.getBestWaiting());
        }

        // Runs after both passes, so targetCsjPrimeId is final by now; bid loaders were created
        // before it was known and receive it here. assignCsjIds uses whichever dispatcher is
        // non-null, and at most one is.
        assignCsjIds(transferAdLoader, abstractAdLoaderDispatcher, targetCsjPrimeId, random, position);

        // The result is the dispatcher with the waterfall chain attached when a dispatcher exists,
        // otherwise the chain head alone; if every item was skipped in both passes the result is
        // null.
        if (isPreload) {
            if (abstractAdLoaderDispatcher != null) {
                if (chainedAdLoaderHead != null) {
                    abstractAdLoaderDispatcher.setLoaderGroup(chainedAdLoaderHead);
                }
                return abstractAdLoaderDispatcher;
            }
        } else {
            if (transferAdLoader != null) {
                if (chainedAdLoaderHead != null) {
                    transferAdLoader.setLoaderGroup(chainedAdLoaderHead);
                }
                return transferAdLoader;
            }
        }
        return chainedAdLoaderHead;
    }

    /**
     * Resolves the item's AdSource by platform and builds a configured loader for it, or returns
     * null after reporting why none could be made: event 501 when the platform has no AdSource,
     * event 502 when the factories produced only an ErrorAdLoader. Callers take null to mean
     * already reported and simply skip the item.
     */
    private static AdLoader createLoader(String sessionId, Context context,
                                         PositionConfigBean.PositionConfigItem item,
                                         IAdListener2 adListenerWrapper,
                                         AdWorkerParams params,
                                         SceneAdRequest sceneAdRequest,
                                         long configRequestTimeCost,
                                         String positionId,
                                         AdWorker worker,
                                         int cacheExpireTime) {
        String platform = item.getAdPlatform();
        AdSource adSource = AdSourceManager.requireInstance().getAdSource(platform);
        if (adSource == null) {
            LogUtils.loge(null, StringDecryptor.decrypt("") + platform);

            // The placeholder source and ErrorAdLoader exist only to obtain a statistics bean to
            // report against; this loader is never returned.
            PlaceholderAdSource placeholderSource = new PlaceholderAdSource(platform);
            // 上报广告源缺失
            ErrorAdLoader loader = new ErrorAdLoader(context, placeholderSource, item, adListenerWrapper,
                    params, positionId);
            AdStatisticsReporter2.reportAdRequestEvent(loader.getStatisticsAdBean(), 501,
                    StringDecryptor.decrypt(""));
            return null;
        }

        AdLoader adLoader = createLoaderForSource(context, adSource, item, adListenerWrapper,
                params, positionId);
        // All setup, including the session id on the statistics bean, happens before the
        // ErrorAdLoader check, so the 502 report carries the same session id as the loaders that
        // succeed.
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(configRequestTimeCost);
        adLoader.setTargetWorker(worker, sessionId);
        adLoader.setSessionId(sessionId);
        adLoader.setCacheExpireTime(cacheExpireTime);
        // 设置每一次广告流程唯一id
        adLoader.getStatisticsAdBean().setSessionId(sessionId);
        // An ErrorAdLoader here means neither factory built a loader for the source; it is
        // reported and discarded rather than placed in a group.
        if (adLoader instanceof ErrorAdLoader) {
            // 上报未能创建对应平台的 Loader
            AdStatisticsReporter2.reportAdRequestEvent(adLoader.getStatisticsAdBean(), 502,
                    StringDecryptor.decrypt(""));
            return null;
        }

        return adLoader;
    }

    /**
     * Tries AdLoaderFactory6 first, then AdComponentLoaderFactory, and falls back to a new
     * ErrorAdLoader, so the code shown here never returns null. createLoader treats the
     * ErrorAdLoader as failure, while other callers receive it as a normal loader.
     */
    public static AdLoader createLoaderForSource(
            Context context,
            AdSource adSource,
            PositionConfigBean.PositionConfigItem item,
            IAdListener adListenerWrapper,
            AdWorkerParams params,
            String positionId
    ) {
        // 先尝试使用 AdLoaderFactory 创建 Loader
        AdLoader adLoader = AdLoaderFactory6.createLoader(context, adSource, item, adListenerWrapper,
                params, positionId);
        if (adLoader != null) {
            return adLoader;
        }

        // 创建失败时，使用 AdComponentLoaderFactory
        adLoader = AdComponentLoaderFactory.createLoader(context, adSource, item, adListenerWrapper,
                params, positionId);
        if (adLoader != null) {
            return adLoader;
        }
        return new ErrorAdLoader(context, adSource, item, adListenerWrapper, params, positionId);
    }

    /**
     * Walks the loaders linked from the dispatcher's firstLoader through getNextLoader and stamps
     * the shared target id and random on each loader whose source type matches the special
     * platform string. transferAdLoader takes precedence; with neither dispatcher the loop does
     * not run. targetId can be null when no waterfall item matched, and matching loaders then get
     * null.
     */
    private static void assignCsjIds(TransferAdLoader transferAdLoader, AbstractAdLoaderDispatcher loaderDispatcher, String targetId, int random,
                                     String position) {
        LogUtils.logd(null,
                StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + random + StringDecryptor.decrypt("") + targetId);
        AdLoader adLoader = null;
        if (transferAdLoader != null) {
            adLoader = transferAdLoader.firstLoader;
        } else if (loaderDispatcher != null) {
            adLoader = loaderDispatcher.firstLoader;
        }
        while (adLoader != null) {
            // A loader with no source has a null type and is left unchanged.
            String adPlatformType = adLoader.getSource() != null ? adLoader.getSource().getSourceType() : null;
            if (StringDecryptor.decrypt("").equals(adPlatformType)) {
                adLoader.targetCSJPrimeId = targetId;
                adLoader.randomCsjSeqId = random;
            }

            adLoader = adLoader.getNextLoader();
        }
    }

    /**
     * Show-cap checks run on each item before it joins a group; each returns true only when a
     * positive limit is configured and the counted shows reach it, and false whenever the config
     * or the limit is missing.
     */
    private final static class AdFilter {
        /**
         * 判断是否达到总上限
         * 达到上限不进行广告填充条件：
         * a. 非排除的广告平台
         * b. 总上限 >0
         * c. 达到上限
         */
        public boolean isTotalLimitReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // Items of the platform matched here are never limited by the total.
            if (item.getAdPlatform().equals(StringDecryptor.decrypt(""))) {
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return false;
            }

            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig =
                    AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig != null) {
                GlobalConfigBean.AdShowLimitConfig.SourceLimit sourceLimit =
                        adShowLimitConfig.getSourceLimit();
                if (sourceLimit != null) {

                    int limit = sourceLimit.totalLimit;
                    if (limit > 0) {
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + limit);
                        int totalShowCount = AdLoadCounter.getInstance().getTotalCount();
                        int externalShowCount = AdLoadCounter.getInstance().getSourceCount(StringDecryptor.decrypt(""));
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + totalShowCount);
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + externalShowCount);
                        // Shows of one source are subtracted before comparing. Example: 30 shows
                        // in all with 5 from that source gives 25, so a limit of 25 is reached and
                        // a limit of 26 is not.
                        int totalLimitedCount = totalShowCount - externalShowCount;
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + totalLimitedCount);
                        if (totalLimitedCount >= limit) {
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                        }
                    } else {
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }
            }

            return false;
        }

        /**
         * 判断广告位是否达到上限
         * 达到上限不进行广告填充条件：
         * a. 非排除的广告平台
         * b. 广告位上限打开
         * c. 取出广告位限制值，需>0（如果没有这个广告位上限值，则认为不限制）
         * d. 广告位展示次数 >= 广告位限制值 时，认为达到上限
         */
        public boolean isPositionCapReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            String platform = item.getAdPlatform();
            int positionType = item.getAdPositionType();
            if (platform.equals(StringDecryptor.decrypt(""))) {
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return false;
            }

            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig =
                    AdConfigManager.getInstance().getAdShowLimitConfig();
            // Returns false when the show-limit config or its source limit is missing, even though
            // only the position limits are read below.
            if (adShowLimitConfig == null || adShowLimitConfig.getSourceLimit() == null) {
                return false;
            }

            if (adShowLimitConfig.isPositionLimitEnabled()) {
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                // Example: position limit 10 with 10 recorded shows for this position type returns
                // true; 9 shows, a missing key, a null value or a limit of 0 or less all return
                // false.
                int positionShowCount = AdLoadCounter.getInstance().getPositionShowCount(positionType);

                Map<Integer, Integer> limitMap =
                        adShowLimitConfig.getPositionLimits();
                if (limitMap.containsKey(positionType)) {
                    Integer limitCount = limitMap.get(positionType);
                    if (limitCount != null) {
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + limitCount);
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt("") + positionShowCount);
                        if (limitCount > 0) {
                            // 只有大于0才表示开启了限制
                            if (positionShowCount >= limitCount) {
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                return true;
                            } else {
                                LogUtils.logi(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                            }
                        }
                    }

                } else {
                    LogUtils.logi(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + positionType + StringDecryptor.decrypt(""));
                }

            } else {
                LogUtils.logi(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }
            return false;
        }

        /**
         * 判断ADN是否达到上限
         * 达到上限不进行广告填充条件：
         * a. 渠道配置上限 > 0 (不设置或者0认为不限制)
         * b. 渠道展示次数 >= 渠道配置上限 时，认为达到上限
         */
        public boolean isPlatformCapReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            String platform = item.getAdPlatform();
            GlobalConfigBean.AdShowLimitConfig adShowLimitConfig =
                    AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig != null) {
                GlobalConfigBean.AdShowLimitConfig.SourceLimit sourceLimit =
                        adShowLimitConfig.getSourceLimit();
                if (sourceLimit != null) {

                    // limit stays -1 for an unmatched platform, and the limit > 0 test below
                    // treats that as no limit.
                    int limit = -1;
                    int platformIndex;
                    // Expanded string switch: the hash picks a case and equals confirms the match,
                    // mapping four platform strings to indexes; any other platform, including a
                    // hash collision, gets -1.
                    switch (platform.hashCode()) {
                        case 67034:
                            if (platform.equals(StringDecryptor.decrypt(""))) {
                                platformIndex = 0;
                                break;
                            }
                            platformIndex = -1;
                            break;
                        case 70423:
                            if (platform.equals(StringDecryptor.decrypt(""))) {
                                platformIndex = 1;
                                break;
                            }
                            platformIndex = -1;
                            break;
                        case 93498907:
                            if (platform.equals(StringDecryptor.decrypt(""))) {
                                platformIndex = 3;
                                break;
                            }
                            platformIndex = -1;
                            break;
                        case 1202078029:
                            if (platform.equals(StringDecryptor.decrypt(""))) {
                                platformIndex = 2;
                                break;
                            }
                            platformIndex = -1;
                            break;
                        default:
                            platformIndex = -1;
                            break;
                    }
                    // Index order differs from case order: the third case maps to index 3 and the
                    // fourth to index 2, and each index picks its own limit field.
                    if (platformIndex == 0) {
                        limit = sourceLimit.firstPlatformLimit;
                    } else if (platformIndex == 1) {
                        limit = sourceLimit.secondPlatformLimit;
                    } else if (platformIndex == 2) {
                        limit = sourceLimit.thirdPlatformLimit;
                    } else if (platformIndex == 3) {
                        limit = sourceLimit.fourthPlatformLimit;
                    }

                    if (limit > 0) {
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + platform + StringDecryptor.decrypt("") + limit);
                        // Example: limit 5 with 5 recorded shows for this platform returns true; 4
                        // shows returns false.
                        int showCount = AdLoadCounter.getInstance().getSourceCount(platform);
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + showCount);
                        if (showCount >= limit) {
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + platform + StringDecryptor.decrypt(""));
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + platform + StringDecryptor.decrypt(""));
                        }
                    } else {
                        LogUtils.logi(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }
            }
            return false;
        }
    }

    /**
     * Plain holder for the inputs of loadAds, whose fields are all read once at its start;
     * positionConfig and adWorker are dereferenced there without null checks, so they must be set.
     */
    public static final class LoadRequest{
        /**
         * True selects FillModeLoader with CacheAdLoaderGroup and also drops every loader that
         * cannot preload; false selects TransferAdLoader with PlainAdLoaderGroup.
         */
        public boolean preLoad;
        /**
         * Supplies the bid items, the waterfall items, the position type, the stg id and the ECPM
         * limit.
         */
        public PositionConfigBean positionConfig;
        public Context context;
        /** 每一次广告加载流程的唯一ID */
        public String sessionId;
        /** 请求中所有参数的集合 */
        public SceneAdRequest sceneAdRequest;
        /**
         * Passed unchanged to each loader through setRequestConfigTimeCost.
         */
        public long requestConfigTimeCost;
        /**
         * Source of the position id, the listener, the params, the high-ECPM fill mode flag and
         * the lowest ECPM.
         */
        public AdWorker adWorker;
    }
}
