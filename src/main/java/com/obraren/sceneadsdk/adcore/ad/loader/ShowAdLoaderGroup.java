/*
 * Wraps one already-loaded AdLoader for display. The factory binds it as the chain's only loader,
 * startLoading reports its current result on the UI thread, and showAd displays it. Load success
 * and failure both go through handleLoadResult. That method sets selectionActive from the loader's
 * loadSucceed flag and notifies adListener. selectionActive gates findSucceedLoader and showAd, so
 * showing without a successful result fails with -500. If the current loader is a cache,
 * VAdPosId-request or high-ecpm-pool ad already transferred to show, hasPendingLoader and showAd
 * swap in a loader from selectLoader and try again.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/**
 * @Description: 广告展示层
 */
public class ShowAdLoaderGroup extends AdLoaderChainGroup {

    public ShowAdLoaderGroup(AdGroupConfig loaderConfig) {
        super(loaderConfig);
        String defaultTag = StringDecryptor.decrypt("");
        String typeTag = adWorker.isVAdPosIdRequestMode() ? StringDecryptor.decrypt("") : defaultTag;
        logPrefix = StringDecryptor.decrypt("") + groupIndex + StringDecryptor.decrypt("") + loaderConfig.getSceneAdId() + StringDecryptor.decrypt("") + groupId + StringDecryptor.decrypt("") + typeTag + StringDecryptor.decrypt("");
    }

    private void notifyLoadFailed() {
        IAdListener listener = this.adListener;
        if (listener != null) {
            listener.onAdFailed(StringDecryptor.decrypt(""));
        }
    }

    /**
     * The outcome depends only on loader.loadSucceed, not on which callback arrived, so
     * onLoaderLoaded and onLoaderFailed behave the same. A destroyed group ignores results and
     * leaves selectionActive unchanged. Listener calls are posted to the UI thread.
     */
    private void handleLoadResult(AdLoader loader) {
        if (isDestroyed()) {
            return;
        }
        if (loader.loadSucceed) {
            selectionActive = true;
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt("") + loader.getPositionId(), logExtra);
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            ThreadUtils.runInUIThread(this::notifyLoadSucceed);
        } else {
            selectionActive = false;
            ThreadUtils.runInUIThread(this::notifyLoadFailed);
        }
    }

    private void notifyLoadSucceed() {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
        IAdListener listener = this.adListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * The bound loader has already finished loading, so loading here just reports its existing
     * result through onLoaderFailed.
     */
    private void loadCurrent() {
        onLoaderFailed(firstLoader);
    }

    public static ShowAdLoaderGroup createWithLoader(AdGroupConfig config, AdLoader loader) {
        ShowAdLoaderGroup group = new ShowAdLoaderGroup(config);
        group.bindLoader(loader);
        return group;
    }

    /**
     * A loader whose parent is already a ShowAdLoaderGroup keeps that parent and is only recorded
     * as first and last. Any other loader is passed to removeLoader, recorded again as first and
     * last, and given this group as its parent.
     */
    private void bindLoader(AdLoader loader) {
        firstLoader = loader;
        lastLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() != null && (loader.getParentAdLoaderStratifyGroup() instanceof ShowAdLoaderGroup)) {
            // 已属于展示层时不再重复绑定
        } else {
            removeLoader(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * Each pass looks at the current succeeded loader. If it is a transferred cache-type ad and
     * selectLoader yields a replacement, the current one is unbound and the check runs again on
     * the new one. Recursion stops once the current loader needs no swap or no replacement exists,
     * and then any current loader counts as pending.
     */
    @Override
    public boolean hasPendingLoader() {
        AdLoader curr = findSucceedLoader();
        if (curr != null) {
            // 如果当前是缓存广告，都进行转换及填充
            if ((curr.isCache() || curr.isVADPosIdRequest() || curr.isHighEcpmPoolCache())
                    && curr.isHasTransferShow()) {
                AdLoader nextLoader = selectLoader(curr.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt("") + nextLoader.getPositionId(), logExtra);
                    // 重新绑定
                    removeLoader(curr);
                    onLoaderSelected(nextLoader);
                    // 重新判断
                    return hasPendingLoader();

                }
            }
            // 当前有数据
            return true;
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int container) {
        LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt(""), logExtra);
        // Without a successful load result, showing always fails with -500.
        if (selectionActive) {
            AdLoader curr = findSucceedLoader();
            if (curr == null) {
                // In VAdPosId request mode with a listener, a missing ad is reported as 506
                // through onAdShowFailed. Otherwise it becomes a -500 show failure.
                if (adWorker != null && adWorker.isVAdPosIdRequestMode()) {
                    IAdListener2 listener = this.adListener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(506, StringDecryptor.decrypt("")));
                        return;
                    }
                }
                LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt(""), logExtra);
                notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decrypt("")));
                return;
            } else {
                // 如果当前是缓存广告，都进行转换及填充
                LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt(""), logExtra);
                // A cache-type ad that was already transferred is not shown again. It is replaced
                // and showAd recurses, or it fails with 506 in VAdPosId mode and 503 otherwise.
                if ((curr.isCache() || curr.isVADPosIdRequest() || curr.isHighEcpmPoolCache()) && curr.isHasTransferShow()) {
                    LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt("") + curr.getPositionId(), logExtra);
                    AdLoader nextLoader = selectLoader(curr.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt("") + nextLoader.getPositionId(), logExtra);
                        // 重新绑定
                        removeLoader(curr);
                        onLoaderSelected(nextLoader);
                        showAd(activity, container);
                    } else {
                        LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt(""), logExtra);
                        if (adWorker != null && adWorker.isVAdPosIdRequestMode() && adListener != null) {
                            curr.showFailStat(StringDecryptor.decrypt(""));
                            adListener.onAdShowFailed(new ErrorInfo(506, StringDecryptor.decrypt("")));
                            return;
                        }
                        curr.showFailStat(StringDecryptor.decrypt(""));
                        notifyShowFailed(new ErrorInfo(503, StringDecryptor.decrypt("")));
                    }
                    return;
                }
                curr.show(activity, container);
            }

        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), logExtra);
            notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decrypt("")));
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        // A null loader, such as startLoading running before any loader is bound, is ignored.
        if (loader == null) {
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logExtra);
        handleLoadResult(loader);
    }

    /**
     * 加载
     */
    @Override
    public void startLoading() {
        if (isDestroyed()) {
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + firstLoader.getPositionId());
        // Posting to the UI thread keeps result handling and listener callbacks off the caller's
        // thread.
        ThreadUtils.runInUIThread(this::loadCurrent, false);
    }

    @Override
    public AdLoader findSucceedLoader() {
        // Returns nothing until a successful load result. With no first loader bound, a selected
        // loader is bound and the lookup repeats, returning null when nothing can be selected.
        if (selectionActive) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }
            AdLoader next = selectLoader(false);
            if (next != null) {
                LogUtils.logi(logTag, this.logPrefix + StringDecryptor.decrypt("") + next.getPositionId(), logExtra);
                onLoaderSelected(next);
                return findSucceedLoader();
            }
        }
        return null;
    }

    @Override
    protected void onLoaderLoaded(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logExtra);
        handleLoadResult(loader);
    }

}
