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
        if (AdModeConfig.isPushCacheMode()) {
            typeTag = StringDecryptor.decrypt("");
        } else if (AdModeConfig.isFillHighEcpmMode()) {
            typeTag = StringDecryptor.decrypt("");
        } else if (AdModeConfig.isFillVAdPosIdCacheMode()) {
            typeTag = StringDecryptor.decrypt("");
        } else if (AdModeConfig.isFillHighEcpmPoolMode()) {
            typeTag = StringDecryptor.decrypt("");
            prefixTag = StringDecryptor.decrypt("");
        } else {
            typeTag = "";
        }
        logPrefix = prefixTag + StringDecryptor.decrypt("") + groupIndex + StringDecryptor.decrypt("") + loaderConfig.getGroupName() + StringDecryptor.decrypt("") + groupId + StringDecryptor.decrypt("") + typeTag + StringDecryptor.decrypt("");
    }

    /**
     * 如果支持缓存周期，进行广告加载
     */
    @Override
    public void requestIfCacheSupported(AdLoader loader) {
        if (!loader.isSupportCache()) {
            LogUtils.logi(logTag, this.logPrefix + loader + StringDecryptor.decrypt(""));
            return;
        }

        super.requestIfCacheSupported(loader);
    }

    @Override
    protected void deliverLoader(AdLoader loader) {
        if (notifier == null) {
            // 没有下一级别
            enqueueLoader(loaderQueue, loader);
        } else {
            markLoader(loader, false);
            enqueueLoader(loaderQueue, loader);
            pushLoader(loader);
        }
        super.deliverLoader(loader);
    }

    @Override
    public boolean hasPendingLoader() {
        return false;
    }

    @Override
    protected boolean shouldSkipLoader(final AdLoader loader) {
        return false;
    }

    @Override
    public void showAd(Activity activity, int container) {
    }
}
