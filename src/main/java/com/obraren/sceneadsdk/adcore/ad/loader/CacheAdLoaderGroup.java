/*
 * A loader group that fills a cache rather than showing ads. It loads only loaders that support
 * caching. Each delivered loader is saved under cacheKey, and the parent's delivery always runs
 * afterwards. The constructor builds the log prefix from the group index, scene ad id, group id
 * and a tag chosen by the worker's mode.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * @Description: 缓存广告播放层
 */
public class CacheAdLoaderGroup extends ChainedAdLoader {

    public CacheAdLoaderGroup(AdGroupConfig loaderConfig) {
        super(loaderConfig);
        String prefixTag = StringDecryptor.decrypt("");
        String typeTag;
        // The first matching mode wins, so a worker with several flags set gets the earliest tag.
        // Only the high-ecpm-pool branch also replaces the prefix tag.
        if (adWorker.isPushCacheMode()) {
            typeTag = StringDecryptor.decrypt("");
        } else if (adWorker.isFillHighEcpmMode()) {
            typeTag = StringDecryptor.decrypt("");
        } else if (adWorker.isFillVAdPosIdCacheMode()) {
            typeTag = StringDecryptor.decrypt("");
        } else if (adWorker.isFillHighEcpmPoolMode()) {
            typeTag = StringDecryptor.decrypt("");
            prefixTag = StringDecryptor.decrypt("");
        } else {
            typeTag = "";
        }
        logPrefix = prefixTag + StringDecryptor.decrypt("") + groupIndex + StringDecryptor.decrypt("") + loaderConfig.getSceneAdId() + StringDecryptor.decrypt("") + groupId + StringDecryptor.decrypt("") + typeTag + StringDecryptor.decrypt("");
    }

    /**
     * 如果支持缓存周期，进行广告加载
     */
    @Override
    protected void loadAd(AdLoader loader) {
        // Loaders without cache support are logged and skipped; the parent load is never reached
        // for them.
        if (!loader.isSupportCache()) {
            LogUtils.logi(logTag, this.logPrefix + loader + StringDecryptor.decrypt(""));
            return;
        }

        super.loadAd(loader);
    }

    @Override
    protected void deliverLoader(AdLoader loader) {
        // With no next level the loader is only cached. Otherwise it is refreshed, cached, then
        // selected. Either way the parent delivery runs last.
        if (notifier == null) {
            // 没有下一级别
            saveToCache(cacheKey, loader);
        } else {
            refreshLoader(loader, false);
            saveToCache(cacheKey, loader);
            onLoaderSelected(loader);
        }
        super.deliverLoader(loader);
    }

    @Override
    public boolean hasPendingLoader() {
        // This layer always reports no pending loader and never skips one.
        return false;
    }

    @Override
    protected boolean shouldSkipLoader(final AdLoader loader) {
        return false;
    }

    /**
     * Showing is a no-op here; display belongs to other layers.
     */
    @Override
    public void showAd(Activity activity, int container) {
    }
}
