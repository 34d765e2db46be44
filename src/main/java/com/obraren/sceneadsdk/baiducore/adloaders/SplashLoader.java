/*
 * Loads a Baidu splash ad sized to the screen and shows it inside the banner container from the
 * worker params. The ad counts as loaded once the SDK reports that caching succeeded; at that
 * point a bidding-type loader stores the parsed eCPM. Presenting the ad reports a bid win, losing
 * a bid reports getBiddingStatus, and destroy releases the SDK object. Load failures record the
 * reason and move on to the next source.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class SplashLoader extends BaiduAdLoader {

    /**
     * Created by loadAfterInit and used by doShow, destroy and the bidding calls.
     */
    private SplashAd splashAd;

    public SplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdRequestId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        super.biddingECPMLoss(winAdLoader);
        if (splashAd != null) {
            String biddingStatus = getBiddingStatus();

            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                    + StringDecryptor.decrypt("") + positionId
                    + StringDecryptor.decrypt("") + biddingStatus);
            splashAd.biddingFail(biddingStatus);

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The SDK ad is destroyed after the base cleanup; a loader that never loaded skips this
        // step.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // With no container there is nowhere to put the splash, so the method logs, shows a debug
        // toast and returns; no show-failed event is sent in this case.
        if (params.getBannerContainer() == null) {
            String msg = StringDecryptor.decrypt("");
            LogUtils.loge(AD_LOG_TAG, msg);
            debugToast(msg);
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    protected void loadAfterInit() {
        // Width and height come from the current configuration in dp, for example 360 by 780 on a
        // screen of that size.
        RequestParameters.Builder object = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // This local params hides the inherited params field that doShow reads; the two are
        // separate objects.
        RequestParameters params = object.build();

        splashAd = new SplashAd(context.getApplicationContext(), positionId, params, new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // Records the reason and calls loadNext so the next source is tried.
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // The win is reported once the ad is presented, passing the SDK's eCPM level
                // string unchanged.
                if (splashAd != null){
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                            + StringDecryptor.decrypt("") + positionId
                            + StringDecryptor.decrypt("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());

                }
            }

            // The load is announced from onAdCacheSuccess instead; this callback and the
            // cache-failure callback do nothing.
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // For bidding loaders the price is stored before onAdLoaded; an eCPM level of
                // "800" is stored as 8.0.
                if (isBiddingType()) {
                    double price = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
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
            public void onLpClosed() {
                // Closing the landing page is only logged and sends no listener event.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }
        });

        // Starts the request with the listener already bound through the SplashAd constructor.
        splashAd.load();
    }
}
