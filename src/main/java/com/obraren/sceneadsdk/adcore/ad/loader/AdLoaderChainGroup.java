package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import unnamed.AdCachePool;
import unnamed.AdStatisticsReporter2;

/**
 * A group of loaders of one ad position: its loaders form a chain ({@link #firstLoader} ...
 * {@link AdLoader#getNextLoader()}), they report their results to the group ({@link #onLoaderLoaded},
 * {@link #onLoaderFailed}) and the group picks the loader to show. Groups form a waterfall: when a group finds
 * nothing it starts its {@link #parentGroup}, the group of the next priority.
 */
public abstract class AdLoaderChainGroup {
    protected static final String TAG = "AdLoaderGroup";

    protected final AdGroupConfig config;
    protected AdWorker adWorker;
    protected IAdListener2 adListener;
    protected Context context;
    protected AdWorkerParams params;
    /** the worker's cache key: where loaded loaders are kept for later shows */
    protected String cacheKey;
    protected int groupIndex;
    protected String groupId;
    protected AdLoader firstLoader;
    protected AdLoader lastLoader;
    /** the group of the next priority, started when this one finds nothing */
    protected AdLoaderChainGroup parentGroup;
    /** a loader has been picked: {@link #getWinnerLoader()} answers it */
    protected boolean selectionActive;
    protected boolean timedOut;
    protected int timeoutMs = 5000;
    protected String logTag = TAG;
    protected String logPrefix = "";
    protected Object logExtra;
    /** the ad-unit request statistics of this group */
    protected final StatisticsAdBean adUnitRequest = new StatisticsAdBean();
    private final RequestStats requestStats = new RequestStats();
    private boolean destroyed;
    private boolean cancelled;
    private boolean selectionFinished;
    private int loaderCount;

    public AdLoaderChainGroup(AdGroupConfig config) {
        this.config = config;
        this.adWorker = config.getWorker();
        this.adListener = config.getListener();
        this.context = config.getContext();
        this.params = config.getParams();
        this.groupIndex = config.getAdPlatform();
        this.groupId = config.getPositionId();
        this.cacheKey = adWorker != null ? adWorker.getNormalCacheKey() : config.getSceneAdId();
    }

    // ---- chain ----

    /** appends a loader to the chain of this group */
    public void addLoader(AdLoader loader) {
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setIndex(loaderCount++);
        loader.setNextLoader(null);
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
        }
        lastLoader = loader;
    }

    /** appends a group at the end of the waterfall */
    public void appendGroup(AdLoaderChainGroup group) {
        AdLoaderChainGroup tail = this;
        while (tail.parentGroup != null) {
            tail = tail.parentGroup;
        }
        tail.parentGroup = group;
    }

    public AdLoader getFirstLoader() {
        return firstLoader;
    }

    public AdLoaderChainGroup getNextGroup() {
        return parentGroup;
    }

    /** takes a loader out of the chain */
    public void removeLoader(AdLoader loader) {
        AdLoader prev = null;
        for (AdLoader l = firstLoader; l != null; prev = l, l = l.getNextLoader()) {
            if (l == loader) {
                if (prev == null) {
                    firstLoader = l.getNextLoader();
                } else {
                    prev.setNextLoader(l.getNextLoader());
                }
                if (lastLoader == l) {
                    lastLoader = prev;
                }
                l.setNextLoader(null);
                return;
            }
        }
    }

    /** puts a loader at the head of the chain: the one answered first */
    protected boolean onLoaderSelected(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        if (loader.getParentAdLoaderStratifyGroup() != null && loader.getParentAdLoaderStratifyGroup() != this) {
            loader.getParentAdLoaderStratifyGroup().removeLoader(loader);
        }
        removeLoader(loader);
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setNextLoader(firstLoader);
        firstLoader = loader;
        if (lastLoader == null) {
            lastLoader = loader;
        }
        return true;
    }

    /** moves a loader to the head (or, when {@code toTail}, the tail) of the chain */
    public void refreshLoader(AdLoader loader, boolean toTail) {
        if (!toTail) {
            onLoaderSelected(loader);
            return;
        }
        removeLoader(loader);
        addLoader(loader);
    }

    public boolean isCacheEnabled() {
        return true;
    }

    /** a loaded loader from the cache pool for this position, or null */
    protected AdLoader selectLoader(boolean highEcpmPool) {
        if (cacheKey == null) {
            return null;
        }
        AdLoader cached = AdCachePool.getDefaultCache().getLoader(cacheKey);
        if (cached == null || highEcpmPool && !cached.isHighEcpmPoolCache()) {
            return null;
        }
        return cached;
    }

    /** keeps a loaded loader in the cache pool */
    public void saveToCache(String key, AdLoader loader) {
        if (isCacheEnabled() && key != null && loader != null && loader.loadSucceed) {
            AdCachePool.getDefaultCache().putLoader(key, loader);
        }
    }

    /** keeps the loaded loaders of the chain other than the winner in the cache pool */
    protected void updateCache(AdLoader winner) {
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (l != winner && l.mHasLoadResult && l.loadSucceed && !l.isHasTransferShow()) {
                saveToCache(cacheKey, l);
            }
        }
    }

    protected void reportSucceed(AdLoader loader) {
        loader.getStatisticsAdBean().setFillCount(loader.getStatisticsAdBean().getFillCount() + 1);
    }

    /** the loader has been dealt with: it takes no part in the selection any more */
    protected void markLoaderHandled(AdLoader loader) {
        loader.hasCallBackADLoadORADFailed = true;
        if (!loader.mHasLoadResult) {
            loader.mHasLoadResult = true;
            loader.loadSucceed = false;
        }
    }

    // ---- results ----

    /** a loader of this group loaded its ad (or its server bid got a price) */
    protected void onLoaderLoaded(AdLoader loader) {
    }

    /** a loader of this group failed */
    protected void onLoaderFailed(AdLoader loader) {
    }

    /** the picked loader: the first loaded one of the chain */
    public AdLoader getWinnerLoader() {
        if (!selectionActive) {
            return null;
        }
        if (firstLoader != null) {
            AdLoader succeed = firstLoader.getSucceedLoader();
            if (succeed != null) {
                return succeed;
            }
        }
        AdLoader cached = selectLoader(false);
        if (cached != null) {
            onLoaderSelected(cached);
            return cached;
        }
        return null;
    }

    /** the loader to show: this group's winner or, down the waterfall, the next group's */
    public AdLoader getAvailableLoader() {
        AdLoader loader = getWinnerLoader();
        if (loader == null && parentGroup != null) {
            return parentGroup.getAvailableLoader();
        }
        return loader;
    }

    public AdLoader findSucceedLoader() {
        return getAvailableLoader();
    }

    /** every loader of the chain has its result */
    public boolean isGroupReady() {
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (!l.mHasLoadResult) {
                return false;
            }
        }
        return true;
    }

    /** every loader has its result and none loaded */
    protected boolean isExhausted() {
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (!l.mHasLoadResult || l.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    /** some loader has no result yet */
    protected boolean isWaiting() {
        return !isGroupReady();
    }

    /** whether the loader is the best that can still come: every loader before it has failed */
    protected boolean isPreferred(AdLoader loader) {
        for (AdLoader l = firstLoader; l != null && l != loader; l = l.getNextLoader()) {
            if (!l.mHasLoadResult || l.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    public boolean isReady() {
        return getAvailableLoader() != null;
    }

    public boolean hasPendingLoader() {
        return isReady();
    }

    protected void setSelectionFinished(boolean finished) {
        this.selectionFinished = finished;
    }

    public boolean isSelectionFinished() {
        return selectionFinished;
    }

    protected boolean isCancelled() {
        return cancelled || destroyed || adWorker != null && adWorker.isDestroy();
    }

    /** no further result of this group is delivered */
    public void cancelPending() {
        cancelled = true;
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    protected RequestStats getRequestStats() {
        return requestStats;
    }

    // ---- loading ----

    /** starts every loader of the group */
    public abstract void startLoading();

    protected void loadAd(AdLoader loader) {
        if (!shouldSkipLoader(loader)) {
            loader.load();
        }
    }

    protected boolean shouldSkipLoader(AdLoader loader) {
        return false;
    }

    public void setWaitTime(int waitTime) {
        if (waitTime > 0) {
            this.timeoutMs = waitTime;
        }
    }

    public int getBestWaiting() {
        return timeoutMs;
    }

    // ---- show ----

    /** shows the picked loader's ad */
    public void showAd(Activity activity, int impressionOrder) {
        AdLoader loader = getAvailableLoader();
        if (loader == null) {
            notifyShowFailed(new ErrorInfo(-500, "no loaded ad"));
            return;
        }
        loader.show(activity, impressionOrder);
    }

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        if (adListener != null) {
            adListener.onAdShowFailed(errorInfo);
        }
    }

    protected void notifyError(ErrorInfo errorInfo) {
        notifyShowFailed(errorInfo);
    }

    public void onDestroy() {
        destroyed = true;
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (!l.isCache()) {
                l.destroy();
            }
        }
        if (parentGroup != null) {
            parentGroup.onDestroy();
        }
    }

    /** counts the ad-unit requests of the group and reports them once */
    protected static class RequestStats {
        private boolean uploaded;

        public void addUnitRequestNum(StatisticsAdBean bean) {
            bean.setUnitRequestNum(bean.getUnitRequestNum() + 1);
        }

        public void uploadAdUnitRequestEvent(StatisticsAdBean bean) {
            if (!uploaded) {
                uploaded = true;
                AdStatisticsReporter2.reportAdPosEvent(bean);
            }
        }
    }
}
