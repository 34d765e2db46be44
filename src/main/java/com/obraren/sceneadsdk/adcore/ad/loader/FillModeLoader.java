/*
 * Dispatches a loader group used for the ad worker's fill modes; it displays nothing and reports
 * caching as disabled. In fill-high-ecpm mode the normal load path is suppressed, and a loader is
 * loaded only from updateBiddingWinner when its bid beats the worker's lowest recorded ecpm. In
 * high-ecpm pool mode, a bid below the worker's limit is dropped. Any non-null bidding loader not
 * dropped by these checks is marked handled, saved under cacheKey and reported as succeeded.
 */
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
        // Direct loads are skipped in this mode; updateBiddingWinner calls super.loadAd itself
        // once a bid clears the ecpm floor.
        if (adWorker.isFillHighEcpmMode()) {
            return;
        }
        super.loadAd(loader);
    }

    public FillModeLoader(AdGroupConfig cfg) {
        super(cfg);
        String mode = StringDecryptor.decrypt("");
        String loadMode = "";

        // The modes are checked in this order, so the first true one picks the load-mode label;
        // only pool mode also changes the mode label.
        if (adWorker.isPushCacheMode()) {
            loadMode = StringDecryptor.decrypt("");
        } else if (adWorker.isFillHighEcpmMode()) {
            loadMode = StringDecryptor.decrypt("");
        } else if (adWorker.isFillVAdPosIdCacheMode()) {
            loadMode = StringDecryptor.decrypt("");
        } else if (adWorker.isFillHighEcpmPoolMode()) {
            loadMode = StringDecryptor.decrypt("");
            mode = StringDecryptor.decrypt("");
        }

        logPrefix = mode + StringDecryptor.decrypt("") + cacheKey + StringDecryptor.decrypt("") + cfg.getSceneAdId() + StringDecryptor.decrypt("") + groupId + StringDecryptor.decrypt("") + loadMode + StringDecryptor.decrypt("");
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
            // A missing lowest ecpm counts as 0, so any positive bid passes.
            if (adWorker.getLowestEcmp() != null) {
                recordsEcpm = adWorker.getLowestEcmp();
            }
            if (adWorker.isFillHighEcpmMode()) {
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + e);
                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + recordsEcpm);
                // A tie counts as too low: e.g. a bid of 15.0 against a recorded 15.0 is dropped,
                // while 15.5 is loaded.
                if (e <= recordsEcpm) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                    markLoaderHandled(loader);
                    return;
                }

                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                super.loadAd(loader);
            }
            if (adWorker.isFillHighEcpmPoolMode()) {
                Double bidLimitEcpmWhenFillHighEcpmPoolMode = adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode();

                // Uses a strict comparison, and a null limit means no filtering: a bid of 10.0
                // against a limit of 10.0 is loaded.
                if (bidLimitEcpmWhenFillHighEcpmPoolMode != null && e < bidLimitEcpmWhenFillHighEcpmPoolMode) {
                    LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt("") + loader.positionId + StringDecryptor.decrypt("") + e + StringDecryptor.decrypt("") + bidLimitEcpmWhenFillHighEcpmPoolMode + StringDecryptor.decrypt(""));
                    markLoaderHandled(loader);
                    return;
                }

                LogUtils.logi(TAG, logPrefix + StringDecryptor.decrypt(""));
                super.loadAd(loader);
            }

            // Reached whenever neither mode rejected the loader, including when neither mode is
            // active.
            markLoaderHandled(loader);
            saveToCache(cacheKey, loader);
            reportSucceed(loader);
        }
    }

    @Override
    public void showAd(Activity activity, int requestCode) {

    }

    @Override
    protected boolean shouldSkipLoader(AdLoader loader) {
        return false;
    }
}
