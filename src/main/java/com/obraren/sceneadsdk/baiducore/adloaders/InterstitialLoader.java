/*
 * Loads a Baidu express interstitial ad and shows it, mapping the SDK's listener callbacks onto
 * IAdListener events. loadAfterInit creates the ad, attaches the listener and starts the request.
 * The ad counts as loaded only once its video has downloaded, and each of the three failure
 * callbacks records the failure and moves on to the next source. This loader never calls
 * parseEcpm, so a lost bid always reports the status that getBiddingStatus picks for a price never
 * parsed, chosen by isBiddingType.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class InterstitialLoader extends BaiduAdLoader {


    /**
     * Set by loadAfterInit and null until then, which is why biddingECPMLoss and doShow check it.
     */
    private ExpressInterstitialAd expressAd;

    public InterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdRequestId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        // The base bookkeeping runs before the SDK hears of the loss; if no ad was ever created,
        // only the base part runs.
        super.biddingECPMLoss(winAdLoader);
        if (expressAd != null) {
            String biddingStatus = getBiddingStatus();
            expressAd.biddingFail(biddingStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Copied into a local so the null check, the ready check and show all use the same
        // reference.
        final ExpressInterstitialAd interstitialAd = this.expressAd;
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            // Covers both a missing ad and one the SDK does not report as ready, and reports
            // either as code -100.
            notifyShowFailed(-100, StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void loadAfterInit() {

        // Uses the inherited application field and positionId; each load replaces any earlier ad
        // object.
        this.expressAd = new ExpressInterstitialAd(application, positionId);

        /**
         * 广告状态监听器
         */
        ExpressInterstitialListener interactionListener = new ExpressInterstitialListener() {
            // Only logs; the listener hears about the load later, in onVideoDownloadSuccess.
            @Override
            public void onADLoaded() {
                //广告加载成功;
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADExposureFailed() {
                // A failed exposure is a show failure, so it goes through notifyShowFailed and not
                // through the load-failure path.
                notifyShowFailed(-100, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Records the SDK's code and message, then calls loadNext so the next source is
                // tried; onNoAd below does the same.
                loadFailStat(errorCode, errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {

                // The load is reported only here, once the video is in; with no listener, even the
                // log line is skipped.
                if (adListener != null) {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // This callback carries no code, so the message-only loadFailStat overload is used
                // before the next source is tried.
                loadFailStat(StringDecryptor.decrypt(""));
                loadNext();
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged and sends no listener event.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                loadFailStat(errorCode, errorMsg);
                loadNext();
            }
        };
        // The listener is attached before load is called, so callbacks from this request reach it.
        this.expressAd.setLoadListener(interactionListener);

        //加载广告
        this.expressAd.load();

    }
}
