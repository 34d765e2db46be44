/*
 * Holds one tier of an ad waterfall. Its loaders form a singly linked chain through setNextLoader,
 * with firstLoader and lastLoader as its ends, and later tiers hang off parentGroup as a list that
 * is searched in order. addLoader appends loaders, onLoaderSelected moves one to the head, and
 * refreshLoader moves one to the head or the tail. Loaded results that were not chosen go into the
 * shared AdCachePool under cacheKey. getAvailableLoader asks this tier for a winner, then the
 * cache pool, then each later tier, and showAd and isReady both depend on it; onDestroy walks the
 * chain and then the later tiers.
 */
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
 * 广告加载器组：组内的加载器组成加载链，组之间按优先级组成瀑布流
 */
public abstract class AdLoaderChainGroup {
    protected static final String TAG = "AdLoaderGroup";

    protected final AdGroupConfig config;
    protected AdWorker adWorker;
    protected IAdListener2 adListener;
    protected Context context;
    protected AdWorkerParams params;
    /** 广告位的缓存key，已加载的加载器存于此 */
    protected String cacheKey;
    protected int groupIndex;
    protected String groupId;
    protected AdLoader firstLoader;
    protected AdLoader lastLoader;
    /** 下一优先级的组 */
    protected AdLoaderChainGroup parentGroup;
    /** 是否已选出加载器 */
    protected boolean selectionActive;
    protected boolean timedOut;
    /**
     * Wait time in milliseconds. setWaitTime only replaces it with a positive value, so 0 or a
     * negative value keeps the current one.
     */
    protected int timeoutMs = 5000;
    protected String logTag = TAG;
    protected String logPrefix = "";
    protected Object logExtra;
    /** 广告单元请求统计 */
    protected final StatisticsAdBean adUnitRequest = new StatisticsAdBean();
    /**
     * One per group, so the ad unit request event is uploaded at most once per group.
     */
    private final RequestStats requestStats = new RequestStats();
    private boolean destroyed;
    private boolean cancelled;
    private boolean selectionFinished;
    /**
     * Only addLoader changes this counter, and removal never lowers it. Indexes therefore stay
     * unique but can have gaps, and a re-added loader gets a new, higher index.
     */
    private int loaderCount;

    public AdLoaderChainGroup(AdGroupConfig config) {
        this.config = config;
        this.adWorker = config.getWorker();
        this.adListener = config.getListener();
        this.context = config.getContext();
        this.params = config.getParams();
        this.groupIndex = config.getAdPlatform();
        this.groupId = config.getPositionId();
        // With no worker, the scene ad id serves as the cache key.
        this.cacheKey = adWorker != null ? adWorker.getNormalCacheKey() : config.getSceneAdId();
    }

    // ---- 加载链 ----

    public void addLoader(AdLoader loader) {
        // The group and index are set before linking. The next link is cleared so a loader taken
        // from another chain does not bring its old tail with it.
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setIndex(loaderCount++);
        loader.setNextLoader(null);
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            // Whenever firstLoader is non-null, lastLoader is too, so this append is safe.
            lastLoader.setNextLoader(loader);
        }
        lastLoader = loader;
    }

    /** 在瀑布流末尾添加组 */
    public void appendGroup(AdLoaderChainGroup group) {
        // Walks to the last tier. For example, with A->B, appending C gives A->B->C.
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

    /**
     * Unlinks the loader by identity; a loader that is not in the chain leaves it unchanged.
     * lastLoader is moved to the new tail, and the removed loader's next link is cleared.
     */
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

    /** 放到链头 */
    protected boolean onLoaderSelected(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        // The loader is first unlinked from a group that owns it, so it never sits in two chains
        // at once.
        if (loader.getParentAdLoaderStratifyGroup() != null && loader.getParentAdLoaderStratifyGroup() != this) {
            loader.getParentAdLoaderStratifyGroup().removeLoader(loader);
        }
        // If the loader is already in this chain, this prevents a duplicate; otherwise it does
        // nothing.
        removeLoader(loader);
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setNextLoader(firstLoader);
        firstLoader = loader;
        // Covers an empty chain, where the selected loader is both head and tail.
        if (lastLoader == null) {
            lastLoader = loader;
        }
        return true;
    }

    /** 移到链头或链尾 */
    public void refreshLoader(AdLoader loader, boolean toTail) {
        // With chain A,B,C built by three addLoader calls, refreshLoader(A, true) gives B,C,A, and
        // A's index becomes 3.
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

    /** 从缓存池中取出加载器 */
    protected AdLoader selectLoader(boolean highEcpmPool) {
        // Returns null when there is no cache key. When highEcpmPool is true, a cached loader not
        // marked as high eCPM pool is also rejected.
        if (cacheKey == null) {
            return null;
        }
        AdLoader cached = AdCachePool.getDefaultCache().getLoader(cacheKey);
        if (cached == null || highEcpmPool && !cached.isHighEcpmPoolCache()) {
            return null;
        }
        return cached;
    }

    public void saveToCache(String key, AdLoader loader) {
        // Only loaders that loaded successfully are stored. Because isCacheEnabled is public, a
        // subclass can override it to turn caching off.
        if (isCacheEnabled() && key != null && loader != null && loader.loadSucceed) {
            AdCachePool.getDefaultCache().putLoader(key, loader);
        }
    }

    /** 除胜出者外的已加载加载器加入缓存池 */
    protected void updateCache(AdLoader winner) {
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            // Skips the winner, loaders still waiting, failed loaders and loaders already handed
            // over to a show.
            if (l != winner && l.mHasLoadResult && l.loadSucceed && !l.isHasTransferShow()) {
                saveToCache(cacheKey, l);
            }
        }
    }

    protected void reportSucceed(AdLoader loader) {
        loader.getStatisticsAdBean().setFillCount(loader.getStatisticsAdBean().getFillCount() + 1);
    }

    /** 标记为已处理，不再参与选择 */
    protected void markLoaderHandled(AdLoader loader) {
        // A loader with no result is recorded as failed, so isGroupReady, isExhausted and
        // isPreferred count it as finished. A loader that already has a result keeps it.
        loader.hasCallBackADLoadORADFailed = true;
        if (!loader.mHasLoadResult) {
            loader.mHasLoadResult = true;
            loader.loadSucceed = false;
        }
    }

    // ---- 结果 ----

    /** 加载成功（或服务端竞价获取到价格） */
    protected void onLoaderLoaded(AdLoader loader) {
    }

    protected void onLoaderFailed(AdLoader loader) {
    }

    /** 胜出的加载器：链上第一个加载成功的 */
    public AdLoader getWinnerLoader() {
        // Returns null while selectionActive is false, even if a loader has loaded.
        if (!selectionActive) {
            return null;
        }
        if (firstLoader != null) {
            AdLoader succeed = firstLoader.getSucceedLoader();
            if (succeed != null) {
                return succeed;
            }
        }
        // The fallback ignores the high eCPM restriction. A cached loader is re-parented and moved
        // to the head of this chain.
        AdLoader cached = selectLoader(false);
        if (cached != null) {
            onLoaderSelected(cached);
            return cached;
        }
        return null;
    }

    /** 可展示的加载器，本组没有时从下一组取 */
    public AdLoader getAvailableLoader() {
        // Recurses through later tiers, and the first non-null result wins. For example, with
        // tiers A->B, where A has nothing and B has a winner, B's loader is returned.
        AdLoader loader = getWinnerLoader();
        if (loader == null && parentGroup != null) {
            return parentGroup.getAvailableLoader();
        }
        return loader;
    }

    public AdLoader findSucceedLoader() {
        return getAvailableLoader();
    }

    /** 所有加载器都已有结果 */
    public boolean isGroupReady() {
        // Returns true for an empty chain.
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (!l.mHasLoadResult) {
                return false;
            }
        }
        return true;
    }

    /** 全部加载失败 */
    protected boolean isExhausted() {
        // Also returns true for an empty chain. It returns false while any loader is pending or
        // any loader has succeeded.
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            if (!l.mHasLoadResult || l.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    /** 还有加载器在等待结果 */
    protected boolean isWaiting() {
        return !isGroupReady();
    }

    /** 前面的加载器是否都已失败 */
    protected boolean isPreferred(AdLoader loader) {
        // Returns true when every loader ahead of this one has failed, so the head is always
        // preferred. A loader that is not in the chain is checked against the whole chain.
        for (AdLoader l = firstLoader; l != null && l != loader; l = l.getNextLoader()) {
            if (!l.mHasLoadResult || l.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    public boolean isReady() {
        // Looks through this tier, the cache pool and every later tier.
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
        // Returns true after cancelPending or onDestroy, or once the worker reports that it is
        // destroyed.
        return cancelled || destroyed || adWorker != null && adWorker.isDestroy();
    }

    /** 取消未返回的结果 */
    public void cancelPending() {
        cancelled = true;
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    protected RequestStats getRequestStats() {
        return requestStats;
    }

    // ---- 加载 ----

    public abstract void startLoading();

    protected void loadAd(AdLoader loader) {
        // shouldSkipLoader returns false here, so every loader loads unless a subclass overrides
        // it.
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

    // ---- 展示 ----

    public void showAd(Activity activity, int impressionOrder) {
        // When no tier and no cache entry has a loader, the listener receives error code -500.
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
        // Errors are reported through the same onAdShowFailed callback as show failures.
        notifyShowFailed(errorInfo);
    }

    public void onDestroy() {
        destroyed = true;
        for (AdLoader l = firstLoader; l != null; l = l.getNextLoader()) {
            // Loaders marked as cache are not destroyed here.
            if (!l.isCache()) {
                l.destroy();
            }
        }
        // Destroys all later tiers recursively.
        if (parentGroup != null) {
            parentGroup.onDestroy();
        }
    }

    /** 广告单元请求统计，只上报一次 */
    protected static class RequestStats {
        /**
         * Once set, this flag blocks later uploads from this instance.
         */
        private boolean uploaded;

        public void addUnitRequestNum(StatisticsAdBean bean) {
            // Only increments the count on the given bean; it does not upload anything.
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
