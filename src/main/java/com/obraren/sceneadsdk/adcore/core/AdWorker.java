/*
 * Drives one ad position through load and show. load() first tries a succeeded loader from the
 * default cache pool. Otherwise it requests the position config, falls back to the cached config
 * on failure, and on the UI thread hands the config to AdPositionLoader, which returns a chain of
 * loader groups to start. show() prefers the cached or preloaded loader and falls back to the
 * loader group. Callbacks reach the caller through ListenerWrapper, which records success first;
 * destroy() blocks further loads and shows and drops the caller's listener.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.controller.AdControllerFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderChainGroup;
import com.obraren.sceneadsdk.adcore.ad.loader.AdPositionLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.bean.AdInfoBean;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import unnamed.AdCachePool;
import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter2;

/**
 * 广告位的加载和展示
 */
public class AdWorker {
    private static final String TAG = "AdWorker";

    protected final Context context;
    private final SceneAdRequest request;
    /**
     * Looked up once in the constructor from the request's product id; it also serves as the
     * normal cache key.
     */
    private final String position;
    private final AdWorkerParams params;
    private IAdListener adListener;
    /**
     * One fixed instance is handed to loaders, so setAdListener can swap the caller's listener
     * without touching them.
     */
    private final IAdListener2 listenerWrapper = new ListenerWrapper();
    private AdLoaderChainGroup loaderGroup;
    /**
     * Set by a cache hit in load() or by show() in preload mode. When present it comes before
     * loaderGroup in show, isReady and getSucceedLoader.
     */
    private AdLoader showLoader;
    private final StringBuilder debugMessage = new StringBuilder();
    /**
     * Set by each load. It decides whether the pool is read at load time (normal) or at show time
     * (preload), and it backs the mode queries.
     */
    private boolean preload;
    /**
     * Set only by ListenerWrapper.onAdLoaded and cleared at each load; getAdInfo returns null
     * until it is true.
     */
    private boolean loaded;
    /**
     * Once set, load, loadWithConfig and show return at once, and nothing here clears it.
     */
    private boolean destroy;
    private Double lowestEcpm;
    private Double bidLimitEcpm;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.adListener = listener;
        // request must not be null, because its product id is read here.
        this.position = AdConfigManager.getInstance().getPositionId(request.getAdProductId());
    }

    public void setAdListener(IAdListener listener) {
        this.adListener = listener;
    }

    /** 加载器回调的监听 */
    public IAdListener2 getADListener() {
        // Returns the wrapper rather than the caller's listener, so loaded is recorded before each
        // callback is forwarded.
        return listenerWrapper;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getPosition() {
        return position;
    }

    public SceneAdRequest getRequest() {
        return request;
    }

    public String getNormalCacheKey() {
        return position;
    }

    // ---- 加载 ----

    /** 加载广告，回调 onAdLoaded 或 onAdFailed */
    public void load() {
        load(false);
    }

    /** 预加载到缓存池 */
    public void preload() {
        load(true);
    }

    private void load(boolean preload) {
        if (destroy) {
            return;
        }
        this.preload = preload;
        this.loaded = false;
        // Results of an earlier load are dropped first, so isReady and show cannot pick up a stale
        // loader.
        showLoader = null;
        loaderGroup = null;
        // A preload never takes from the pool here; in that mode show() reads the pool instead.
        AdLoader cached = preload ? null : AdCachePool.getDefaultCache().getLoader(getNormalCacheKey());
        // Only a loader whose load succeeded counts. A failed pooled loader is ignored, and a
        // fresh config request starts.
        if (cached != null && cached.loadSucceed) {
            appendDebugMessage("cache hit " + cached.getPositionId());
            // Points the cached loader's callbacks and target worker at this worker, keeping the
            // loader's own session id.
            cached.resetListener(listenerWrapper);
            cached.setTargetWorker(this, cached.getSessionId());
            showLoader = cached;
            // Posted to the UI thread, so onAdLoaded comes after load() returns, just as it does
            // on the network path.
            ThreadUtils.runInUIThread(listenerWrapper::onAdLoaded);
            return;
        }
        // Start of the config request; the elapsed time is passed on as requestConfigTimeCost.
        long start = System.currentTimeMillis();
        AdControllerFactory.getInstance(context).requestPositionConfig(position, new ICommonRequestListener<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                // Saving a fresh config lets a later failed request fall back to it.
                AdConfigCache.savePositionConfig(position, config);
                ThreadUtils.runInUIThread(() -> loadWithConfig(config, System.currentTimeMillis() - start));
            }

            @Override
            public void onFail(String msg) {
                // 缓存的广告位配置
                PositionConfigBean cached = AdConfigCache.getPositionConfig(position);
                // This is null when nothing was cached, and loadWithConfig then reports failure.
                ThreadUtils.runInUIThread(() -> loadWithConfig(cached, System.currentTimeMillis() - start));
            }
        });
    }

    private void loadWithConfig(PositionConfigBean config, long configTimeCost) {
        // Checked again because destroy() may run while the config request is in flight.
        if (destroy) {
            return;
        }
        if (config == null) {
            LogUtils.loge(TAG, "no config of position " + position);
            listenerWrapper.onAdFailed("no config of position " + position);
            return;
        }
        AdPositionLoader.LoadRequest loadRequest = new AdPositionLoader.LoadRequest();
        loadRequest.preLoad = preload;
        loadRequest.positionConfig = config;
        loadRequest.context = context;
        // Each load through the config path gets a new session id; the cache path instead keeps
        // the loader's old one.
        loadRequest.sessionId = AdStatisticsReporter2.newSessionId();
        loadRequest.sceneAdRequest = request;
        loadRequest.requestConfigTimeCost = configTimeCost;
        loadRequest.adWorker = this;
        loaderGroup = AdPositionLoader.loadAds(loadRequest);
        // Null when AdPositionLoader builds no loader for this config.
        if (loaderGroup == null) {
            listenerWrapper.onAdFailed("no loader of position " + position);
            return;
        }
        loaderGroup.startLoading();
    }

    /** 是否可展示 */
    public boolean isReady() {
        // && binds before ||: the worker is ready if a show loader exists, or if the group exists
        // and reports ready.
        return showLoader != null || loaderGroup != null && loaderGroup.isReady();
    }

    // ---- 展示 ----

    public void show(Activity activity) {
        show(activity, 0);
    }

    public void show(Activity activity, int impressionOrder) {
        if (destroy) {
            return;
        }
        // In preload mode the loader is taken from the pool only now, under the same key that
        // load() reads in normal mode.
        if (showLoader == null && preload) {
            // 从缓存池中取预加载的广告
            showLoader = AdCachePool.getDefaultCache().getLoader(getNormalCacheKey());
        }
        if (showLoader != null) {
            showLoader.show(activity, impressionOrder);
        } else if (loaderGroup != null) {
            loaderGroup.showAd(activity, impressionOrder);
        } else {
            // Reached when neither a loader nor a group exists, for example when show() comes
            // before load().
            listenerWrapper.onAdShowFailed(new ErrorInfo(-500, "not loaded"));
        }
    }

    /** 展示的加载器 */
    public AdLoader getSucceedLoader() {
        if (showLoader != null) {
            return showLoader;
        }
        // Null before any load; otherwise the group's available loader.
        return loaderGroup == null ? null : loaderGroup.getAvailableLoader();
    }

    public NativeAd<?> getNativeADData() {
        AdLoader loader = getSucceedLoader();
        return loader == null ? null : loader.getNativeADData();
    }

    /** 广告信息，加载前为null */
    public AdInfoBean getAdInfo() {
        // Before onAdLoaded this gives null, even if a loader already exists.
        AdLoader loader = loaded ? getSucceedLoader() : null;
        if (loader == null) {
            return null;
        }
        AdInfoBean info = new AdInfoBean();
        // The source may be null, so its type is read only when it is present.
        info.setSource(loader.getSource() == null ? null : loader.getSource().getSourceType());
        info.setPrice(loader.getEcpm());
        info.setTitle(loader.getStatisticsAdBean().getAdTitle());
        info.setTimestamp(System.currentTimeMillis());
        return info;
    }

    /** 未展示的加载器加入缓存池 */
    public void refreshCacheToAdCachePool(String cacheKey) {
        AdLoaderChainGroup group = loaderGroup;
        if (group == null || cacheKey == null) {
            return;
        }
        // In normal mode the loader that would be shown is left out. In a preload, winner is null,
        // so every eligible loader goes to the pool.
        AdLoader winner = preload ? null : group.getAvailableLoader();
        // Walks every group in the chain and every loader in each group.
        for (AdLoaderChainGroup g = group; g != null; g = g.getNextGroup()) {
            for (AdLoader l = g.getFirstLoader(); l != null; l = l.getNextLoader()) {
                // Pools only loaders that finished with success, have not been passed on to a
                // show, and did not come from the cache themselves.
                if (l != winner && l.mHasLoadResult && l.loadSucceed && !l.isHasTransferShow() && !l.isCache()) {
                    AdCachePool.getDefaultCache().putLoader(cacheKey, l);
                }
            }
        }
    }

    public void appendDebugMessage(String message) {
        // Each message ends with a newline, so getDebugMessage returns one line per message.
        debugMessage.append(message).append('\n');
    }

    public String getDebugMessage() {
        return debugMessage.toString();
    }

    // ---- 模式 ----

    /** 是否缓存模式（预加载） */
    public boolean isCacheMode() {
        // isCacheMode and isPushCacheMode both report the preload flag.
        return preload;
    }

    public boolean isNormalMode() {
        return !preload;
    }

    public boolean isPushCacheMode() {
        return preload;
    }

    /** 只预加载高于缓存最低价的广告 */
    public boolean isFillHighEcpmMode() {
        // True only for a preload that also has a lowest ecpm, which getLowestEcmp returns.
        return preload && lowestEcpm != null;
    }

    public boolean isFillHighEcpmPoolMode() {
        return preload && bidLimitEcpm != null;
    }

    /**
     * These three VAdPosId queries always return false.
     */
    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }

    public boolean isVAdPosIdRequestMode() {
        return false;
    }

    public Double getLowestEcmp() {
        return lowestEcpm;
    }

    public Double getBidLimitEcpmWhenFillHighEcpmPoolMode() {
        return bidLimitEcpm;
    }

    // ---- 生命周期 ----

    public boolean isDestroy() {
        return destroy;
    }

    public void destroy() {
        // Set first, so an in-flight config callback and any later load or show return early.
        destroy = true;
        if (loaderGroup != null) {
            loaderGroup.onDestroy();
            loaderGroup = null;
        }
        // A loader that came from the cache is not destroyed here; only a loader this worker
        // loaded itself is.
        if (showLoader != null && !showLoader.isCache()) {
            showLoader.destroy();
        }
        showLoader = null;
        // Dropping the caller's listener turns later wrapper callbacks into no-ops.
        adListener = null;
    }

    /** 记录结果并转发给调用方 */
    private class ListenerWrapper implements IAdListener2 {
        @Override
        public void onAdLoaded() {
            // Recorded even when no listener is attached, so getAdInfo still works without one.
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            if (adListener != null) adListener.onAdFailed(msg);
        }

        @Override
        public void onAdClicked() {
            if (adListener != null) adListener.onAdClicked();
        }

        @Override
        public void onAdShowed() {
            if (adListener != null) adListener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            if (adListener != null) adListener.onAdShowFailed();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A listener that implements IAdListener2 gets the error info. A plain IAdListener
            // gets the no-argument call, so the error details do not reach it.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            if (adListener != null) adListener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            if (adListener != null) adListener.onVideoFinish();
        }

        @Override
        public void onRewardFinish() {
            if (adListener != null) adListener.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (adListener != null) adListener.onSkippedVideo();
        }

        @Override
        public void onStimulateSuccess() {
            if (adListener != null) adListener.onStimulateSuccess();
        }
    }
}
