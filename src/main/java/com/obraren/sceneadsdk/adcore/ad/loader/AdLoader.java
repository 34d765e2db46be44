/*
 * Base of every network ad loader. The constructor copies one waterfall item of the position
 * config into fields and a statistics bean. load() makes sure the source is initialised, starts a
 * 30-second timeout on the main thread and calls the subclass's loadAfterInit. The subclass
 * reports back through adListener, an inner LoaderListener, which records load, show and click
 * statistics, updates the loader's state and then forwards events to targetListener. Load results
 * reach the parent AdLoaderChainGroup through onLoaderLoaded or onLoaderFailed. Loaders are linked
 * through nextLoader, and a loaded loader can be marked as cached and later shown with show().
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.cache.AdCacheManager;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AdLoaderManager;
import unnamed.AdStatisticsReporter2;

/**
 * 广告加载器的基类
 */
public abstract class AdLoader {
    public static final String AD_LOG_TAG = "AdLoader";
    /** 统计中的加载方式 */
    public static final int LOAD_MODE_BIDDING_WIN = 4;
    /**
     * Load modes are bit flags, so the win and loss bits can each be set or cleared on their own
     * through addLoadMode and removeLoadMode.
     */
    public static final int LOAD_MODE_BIDDING_LOSS = 8;
    /**
     * A load that has no result after 30 seconds counts as failed; see onLoadTimeout.
     */
    private static final long LOAD_TIMEOUT_MS = 30_000L;

    protected Context context;
    protected Application application;
    protected AdSource source;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    /** 广告位的监听 */
    protected IAdListener targetListener;
    /** 内部监听，更新加载器状态后转发 */
    protected IAdListener adListener;
    protected AdWorkerParams params;
    /** 广告源的广告位ID */
    protected String positionId;
    /** 场景广告位ID */
    protected String sceneAdId;
    protected String portionId;
    protected String portionId2;
    protected String placementId;
    protected String bidToken;
    protected String biddingToken;
    protected String mbBidToken;
    protected String userId;
    protected int adType;
    protected int adStyle;
    protected int property;
    protected int winEcpm;
    protected int bidPrice;
    protected StatisticsAdBean mStatisticsAdBean;
    protected NativeAd<?> nativeAdData;
    protected SceneAdRequest sceneAdRequest;

    public Double curADSourceEcpmPrice;
    public volatile boolean loadSucceed;
    /** 是否已点击、已上报展示 */
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    public volatile boolean mHasLoadResult;
    public boolean hasCallBackADLoadORADFailed;
    public boolean isTimeOut;
    public String targetCSJPrimeId;
    public int randomCsjSeqId;

    private AdLoader nextLoader;
    private AdLoaderChainGroup parentGroup;
    private AdWorker targetWorker;
    private String sessionId;
    private int index;
    private int cacheExpireTime;
    private long cacheTime;
    private long requestConfigTimeCost;
    private boolean needRecordShowCount;
    private boolean cache;
    private boolean highEcpmPoolCache;
    private boolean adCodeSharePoolCache;
    private boolean vADPosIdRequest;
    private boolean hasTransferShow;
    private boolean biddingStatusS2sGetPriceSuccess;
    private boolean parentHasProcess;
    private boolean showed;
    private int cacheQuoteCount;
    private String loadFailMessage;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener,
                    AdWorkerParams params, String sceneAdId) {
        this.context = context;
        // Kept for initialising the source in load(); null when no context was given.
        this.application = context == null ? null : (Application) context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = config;
        this.targetListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.mStatisticsAdBean = new StatisticsAdBean();
        if (config != null) {
            positionId = config.getAdId();
            adType = config.getAdType();
            adStyle = config.getAdStyle();
            property = config.getProperty();
            // An ad id may hold two ids joined by "-". For "111-222", portionId is "111" and
            // portionId2 is "222". For "333", both are "333". For a null id, both stay null.
            String[] ids = positionId == null ? new String[0] : positionId.split("-");
            portionId = ids.length > 0 ? ids[0] : positionId;
            portionId2 = ids.length > 1 ? ids[1] : positionId;
            // Seeds the price from the configured third-party ecpm, so getEcpm has a value before
            // the network reports one.
            if (config.getThirdEcpm() != null) {
                curADSourceEcpmPrice = config.getThirdEcpm();
            }
            mStatisticsAdBean.setPlacementId(positionId);
            mStatisticsAdBean.setAdPosId(sceneAdId);
            mStatisticsAdBean.setPriority(String.valueOf(config.getPriorityS()));
            mStatisticsAdBean.setWeight(config.getWeightL());
            mStatisticsAdBean.setAdType(adType);
            mStatisticsAdBean.setAdStyle(adStyle);
            mStatisticsAdBean.setAdPositionType(config.getAdPositionType());
        }
        if (source != null) {
            mStatisticsAdBean.setSourceId(source.getSourceType());
            mStatisticsAdBean.setAdSdkVersionCode(source.getVersionCode());
            mStatisticsAdBean.setAdSdkVersionName(source.getVersionName());
        }
        // Built last; subclasses hand this listener to their SDK so that every event passes
        // through the loader's bookkeeping first.
        this.adListener = new LoaderListener();
    }

    /** 广告源初始化后加载 */
    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    protected AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    // ---- 加载 ----

    public void load() {
        // Clears the previous result so the same loader can be loaded again.
        mHasLoadResult = false;
        loadSucceed = false;
        isTimeOut = false;
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        // Initialisation is tried once per load and only when an application context exists.
        if (source != null && !source.isReady() && application != null) {
            source.init(application, SceneAdSdk.getParams());
        }
        // If the source is still not ready, the failure is reported and passed on without starting
        // the timer.
        if (source != null && !source.isReady()) {
            loadFailStat("source not ready");
            loadNext();
            return;
        }
        startCountTime();
        // An exception thrown by the subclass while starting the load counts as an ordinary load
        // failure.
        try {
            loadAfterInit();
        } catch (Throwable e) {
            loadFailStat(e.toString());
            loadNext();
        }
    }

    /** 开始超时计时 */
    protected void startCountTime() {
        // Any earlier pending timeout is dropped first, so one load never has two timers running.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(this::onLoadTimeout, LOAD_TIMEOUT_MS);
    }

    protected void resetLoadAdTimeOutHandler() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void onLoadTimeout() {
        // A result that arrived first wins, and the timeout does nothing.
        if (mHasLoadResult) {
            return;
        }
        isTimeOut = true;
        loadFailStat("time out");
        loadNext();
    }

    /** 加载失败，交给下一个 */
    protected void loadNext() {
        resetLoadAdTimeOutHandler();
        // A loader that has already failed reports the failure to its parent only once. A loader
        // that had succeeded can still be turned into a failure here, as biddingS2sHadLoadGetNoAD
        // does.
        if (mHasLoadResult && !loadSucceed) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = false;
        hasCallBackADLoadORADFailed = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        if (parentGroup != null) {
            parentGroup.onLoaderFailed(this);
        }
    }

    private void onLoaded() {
        resetLoadAdTimeOutHandler();
        // A success after a timeout is dropped. The loader has already been reported as failed,
        // and isTimeOut stays set until the next load().
        if (isTimeOut) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = true;
        hasCallBackADLoadORADFailed = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        // Failures while collecting advertiser information are swallowed so that the load report
        // and the parent notification still happen.
        try {
            setAdvertisersEvent();
        } catch (Throwable ignored) {
        }
        AdStatisticsReporter2.reportAdLoadEvent(mStatisticsAdBean);
        if (parentGroup != null) {
            parentGroup.onLoaderLoaded(this);
        }
    }

    /** 服务端竞价获取到价格 */
    protected void biddingS2SGetPriceSuccess() {
        // The parent is notified as if loaded, while loadSucceed stays false. Only
        // getSucceedLoaderConsiderS2S treats such a loader as usable.
        biddingStatusS2sGetPriceSuccess = true;
        if (parentGroup != null) {
            parentGroup.onLoaderLoaded(this);
        }
    }

    /** 服务端竞价胜出但无广告 */
    protected void biddingS2sHadLoadGetNoAD() {
        loadNext();
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return biddingStatusS2sGetPriceSuccess;
    }

    protected void loadFailStat(String message) {
        loadFailMessage = message;
        mStatisticsAdBean.setConfigResultMessage(message);
        // Every load failure is reported with code 500 and the message; the code overload only
        // records its own code in the statistics bean.
        AdStatisticsReporter2.reportAdRequestEvent(mStatisticsAdBean, 500, message);
    }

    protected void loadFailStat(int code, String message) {
        mStatisticsAdBean.setConfigResultCode(code);
        loadFailStat(message);
    }

    protected void showFailStat(String message) {
        loadFailMessage = message;
        AdStatisticsReporter2.reportAdShowResult(mStatisticsAdBean, 500, message);
    }

    public String getLoadFailMessage() {
        return loadFailMessage;
    }

    protected void onLoadAdFailed(String message) {
        loadFailStat(message);
        loadNext();
    }

    // ---- 展示 ----

    public void show(Activity activity) {
        show(activity, 0);
    }

    public void show(Activity activity, int impressionOrder) {
        // An order of zero or less leaves the recorded impression order unchanged.
        if (impressionOrder > 0) {
            setImpressionOrder(impressionOrder);
        }
        doShow(activity);
    }

    public boolean isShow() {
        return showed;
    }

    /** 渲染信息流广告 */
    protected void renderNativeView() {
        // Rendering needs ad data, params and a banner container; without any of them nothing is
        // rendered.
        if (nativeAdData == null || params == null || params.getBannerContainer() == null) {
            return;
        }
        INativeAdRender render = params.createNativeRender(adStyle, context, nativeAdData);
        if (render == null) {
            return;
        }
        // Subclasses can wrap the render through this hook before the ad data is set on it.
        render = wrapperRender(render);
        render.setNativeDate(nativeAdData);
        ViewGroup container = params.getBannerContainer();
        ViewGroup view = render.getAdContainer();
        // The view is attached only when it has no parent. The container is cleared first, so it
        // ends up holding just this ad.
        if (view != null && view.getParent() == null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    protected void renderNativeInteraction(Activity activity) {
        renderNativeView();
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    protected void debugToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected String makeRewardCallbackUserid() {
        // Null ids become empty strings for reward callbacks.
        return userId == null ? "" : userId;
    }

    protected String makeRewardCallbackExtraData() {
        return sceneAdId == null ? "" : sceneAdId;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** 设置广告主信息 */
    protected void setAdvertisersEvent() {
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isSupportSplashClickEye(boolean enable) {
        return false;
    }

    // ---- 竞价 ----

    public boolean isBiddingMode() {
        return property == 5;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    public boolean isMultilevelMode() {
        return property == 4;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportPreLoad() {
        return true;
    }

    public boolean isSupportCache() {
        return true;
    }

    protected void biddingECPMWin(AdLoader secondLoader) {
        // The price is turned into a whole number of hundredths. Example: 12.3456 becomes 1234.56,
        // which rounds to 1235.
        winEcpm = (int) Math.round(getEcpmByProperty() * 100);
        bidPrice = winEcpm;
    }

    protected void biddingECPMLoss(AdLoader winLoader) {
    }

    public void addLoadMode(int mode) {
        // Example: with load mode 0, adding 4 gives 4 and adding 8 gives 12; removing 4 then
        // leaves 8.
        mStatisticsAdBean.setLoadMode(mStatisticsAdBean.getLoadMode() | mode);
    }

    public void removeLoadMode(int mode) {
        mStatisticsAdBean.setLoadMode(mStatisticsAdBean.getLoadMode() & ~mode);
    }

    /** 获取ecpm，没有时使用配置的价格 */
    public double getEcpm() {
        // Gives 0 when no price is known, with no fallback to the configuration.
        return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
    }

    public double getEcpmByProperty() {
        // Falls back to the configured third-party ecpm and then to 0. The fallback matters only
        // after the price was set to null through setCurADSourceEcpmPrice.
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        Double third = positionConfigItem == null ? null : positionConfigItem.getThirdEcpm();
        return third == null ? 0 : third;
    }

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
        mStatisticsAdBean.setAdEcpm(price == null ? 0 : price);
    }

    // ---- 加载链 ----

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /** 链上第一个加载成功的加载器 */
    public AdLoader getSucceedLoader() {
        // Walks the chain from this loader onward; loaders before it are not checked.
        for (AdLoader l = this; l != null; l = l.nextLoader) {
            if (l.mHasLoadResult && l.loadSucceed) {
                return l;
            }
        }
        return null;
    }

    /** 同上，包括已获取到价格的服务端竞价 */
    public AdLoader getSucceedLoaderConsiderS2S() {
        for (AdLoader l = this; l != null; l = l.nextLoader) {
            if (l.mHasLoadResult && l.loadSucceed) {
                return l;
            }
            // A server-to-server bidder counts once its price is known and before any final load
            // or fail result has come in.
            if (l.isBiddingMode() && l.isBiddingModeS2s() && l.biddingStatusS2sGetPriceSuccess
                    && !l.hasCallBackADLoadORADFailed) {
                return l;
            }
        }
        return null;
    }

    public AdLoaderChainGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderChainGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // ---- 缓存 ----

    /** 加入缓存池的副本 */
    public AdLoader toCache() {
        // Marks this same instance as cached and cuts its link to the rest of the chain, so the
        // cached loader does not carry the following loaders with it.
        cache = true;
        nextLoader = null;
        return this;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public int getCacheExpireTime() {
        // The stored expiry is capped by the cache manager on every read.
        return AdCacheManager.getInstance().capExpireMinute(cacheExpireTime);
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public boolean isVADPosIdRequest() {
        return vADPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vADPosIdRequest = true;
    }

    public void setImpressionOrder(int order) {
        mStatisticsAdBean.setImpressionOrder(order);
    }

    // ---- 属性 ----

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public int getPositionType() {
        // The position type, priority and weight are 0 when no config item was given.
        return positionConfigItem == null ? 0 : positionConfigItem.getAdPositionType();
    }

    public int getPriorityS() {
        return positionConfigItem == null ? 0 : positionConfigItem.getPriorityS();
    }

    public int getWeightL() {
        return positionConfigItem == null ? 0 : positionConfigItem.getWeightL();
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long cost) {
        this.requestConfigTimeCost = cost;
    }

    public long getRequestConfigTimeCost() {
        return requestConfigTimeCost;
    }

    public void setTargetWorker(AdWorker worker, String sessionId) {
        this.targetWorker = worker;
        this.sessionId = sessionId;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    /** 重新设置广告位的监听（缓存广告展示时） */
    public void resetListener(IAdListener listener) {
        // LoaderListener reads targetListener anew on every event, so all events after this call
        // go to the new listener.
        this.targetListener = listener;
    }

    // ---- 生命周期 ----

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    public void destroy() {
        // The pending timeout is removed before subclass cleanup, so a destroyed loader does not
        // report a timeout later.
        timeoutHandler.removeCallbacksAndMessages(null);
        onDestroy();
    }

    /** 更新加载器状态并转发给广告位的监听 */
    private class LoaderListener implements IAdListener2 {
        @Override
        public void onAdLoaded() {
            onLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            loadFailStat(msg);
            loadNext();
        }

        @Override
        public void onAdShowed() {
            // Marks the loader shown and counts the show before anything is reported. The per-key
            // show count is recorded only when needRecordShowCount was set and the config has a
            // key. The statistics report and the manager call run before the position's listener
            // hears of the show.
            showed = true;
            hasTransferShow = true;
            AdLoadCounter.getInstance().recordLoad(AdLoader.this);
            if (needRecordShowCount && positionConfigItem != null && positionConfigItem.getRecordShowCountKey() != null) {
                AdLoadCounter.getInstance().recordKeyCount(positionConfigItem.getRecordShowCountKey());
            }
            AdStatisticsReporter2.reportAdShowEvent(mStatisticsAdBean);
            AdLoaderManager.getInstance().activateAllWithLoader(AdLoader.this);
            if (targetListener != null) targetListener.onAdShowed();
        }

        @Override
        public void onAdClicked() {
            AdStatisticsReporter2.reportAdClickEvent(mStatisticsAdBean);
            if (targetListener != null) targetListener.onAdClicked();
        }

        @Override
        public void onAdShowFailed() {
            if (targetListener != null) targetListener.onAdShowFailed();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A listener that cannot take ErrorInfo gets the plain onAdShowFailed instead.
            if (targetListener instanceof IAdListener2) {
                ((IAdListener2) targetListener).onAdShowFailed(errorInfo);
            } else if (targetListener != null) {
                targetListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            // The close is reported to statistics before the position's listener is told.
            AdStatisticsReporter2.reportAdCloseEvent(mStatisticsAdBean);
            if (targetListener != null) targetListener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            if (targetListener != null) targetListener.onVideoFinish();
        }

        @Override
        public void onRewardFinish() {
            if (targetListener != null) targetListener.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (targetListener != null) targetListener.onSkippedVideo();
        }

        @Override
        public void onStimulateSuccess() {
            // The reward is reported to statistics before the position's listener is told.
            AdStatisticsReporter2.reportAdRewardEvent(mStatisticsAdBean);
            if (targetListener != null) targetListener.onStimulateSuccess();
        }
    }
}
