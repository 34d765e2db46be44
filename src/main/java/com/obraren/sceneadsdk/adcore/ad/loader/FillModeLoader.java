package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 加载组
 */
public class FillModeLoader extends AbstractAdLoaderDispatcher {

    @Override
    protected void loadAd(AdLoader loader) {
        if (AdModeConfig.isFillHighEcpmMode()) {
            return;
        }
        super.loadAd(loader);
    }

    public FillModeLoader(AdGroupConfig cfg) {
        super(cfg);
        String mode = StringDecryptor.decrypt("");
        String loadMode = "";

        if (AdModeConfig.isPushCacheMode()) {
            loadMode = StringDecryptor.decrypt("");
        } else if (AdModeConfig.isFillHighEcpmMode()) {
            loadMode = StringDecryptor.decrypt("");
        } else if (AdModeConfig.isFillVAdPosIdCacheMode()) {
            loadMode = StringDecryptor.decrypt("");
        } else if (AdModeConfig.isFillHighEcpmPoolMode()) {
            loadMode = StringDecryptor.decrypt("");
            mode = StringDecryptor.decrypt("");
        }

        logPrefix = mode + StringDecryptor.decrypt("") + adPositionId + StringDecryptor.decrypt("") + cfg.getLabel() + StringDecryptor.decrypt("") + requestId + StringDecryptor.decrypt("") + loadMode + StringDecryptor.decrypt("");
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected void updateBiddingWinner(AdLoader loader, AdLoader newLoader) {
        if (loader != null) {
            double e = loader.getEcpm();
            double recordsEcpm = 0D;
            if (AdModeConfig.getLowestEcmp() != null) {
                recordsEcpm = AdModeConfig.getLowestEcmp();
            }
            if (AdModeConfig.isFillHighEcpmMode()) {
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + e);
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + recordsEcpm);
                if (e <= recordsEcpm) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                    finishLoader(loader);
                    return;
                }

                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                super.loadAd(loader);
            }
            if (AdModeConfig.isFillHighEcpmPoolMode()) {
                Double bidLimitEcpmWhenFillHighEcpmPoolMode = AdModeConfig.getBidLimitEcpmWhenFillHighEcpmPoolMode();

                if (bidLimitEcpmWhenFillHighEcpmPoolMode != null && e < bidLimitEcpmWhenFillHighEcpmPoolMode) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + loader.positionId + StringDecryptor.decrypt("") + e + StringDecryptor.decrypt("") + bidLimitEcpmWhenFillHighEcpmPoolMode + StringDecryptor.decrypt(""));
                    finishLoader(loader);
                    return;
                }

                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                super.loadAd(loader);
            }

            finishLoader(loader);
            notifyResult(resultListener, loader);
            onBiddingFinished(loader);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode) {

    }

    @Override
    protected boolean shouldSkipFill(AdLoader loader) {
        return false;
    }
}
