/*
 * Loads one Baidu feed ad for this loader's position and always wraps it in a single
 * BaiduNativeAd. loadAfterInit requests the ad. A failure, a no-ad reply or an empty list records
 * a fail statistic and calls loadNext. A success keeps the first response, stores its ECPM price
 * when bidding and fires onAdLoaded. doShow renders the wrapped data and reports a bidding win on
 * show, and biddingECPMLoss reports a loss. Both read the stored NativeResponse.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import com.obraren.app.StringDecryptor;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListenerProxy;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import unnamed.BaiduNativeAd;

public class BaiduLoader13 extends BaiduAdLoader {
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds. The win and loss reports skip the SDK call while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduLoader13(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, appId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The proxy keeps adListener as the target and adds the win report when the ad is
            // shown.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is sent only for bidding loaders, with the response's own ECPM level
                    // as the price.
                    if (isBiddingType() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        // Set on every show. renderNativeView runs even when no ad was loaded.
        adStyle = 2;

        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {

        RequestParameters parameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                // The error code and SDK text are joined around a decrypted string, then logged
                // and recorded before moving to the next loader.
                String failMsg = i + StringDecryptor.decrypt("") + s;
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + failMsg);
                loadFailStat(failMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int i, String s) {
                // A no-ad reply takes the same path as an SDK failure.
                String failMsg = i + StringDecryptor.decrypt("") + s;
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + failMsg);
                loadFailStat(failMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // A null or empty list falls to the failure branch below.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept.
                    nativeResponse = list.get(0);
                    if (isBiddingType()) {
                        // The parsed ECPM level becomes this source's price. The unparsed string
                        // is what the SDK later receives on a win.
                        double price = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }

                    // Every response gets the same wrapper, whatever its style type.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);

                    // Called only after nativeAdData is set, so an immediate show has data.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadFailStat(StringDecryptor.decrypt(""));
                    loadNext();
                }

            }

            @Override
            public void onLpClosed() {
                // Closing is passed on to adListener as onAdClosed. The video callbacks below only
                // log.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }
        });

    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        // The base handling runs before the SDK is told of the loss with the current bidding
        // status, and only if a response exists.
        super.biddingECPMLoss(winAdLoader);
        if (nativeResponse != null) {
            String status = getBiddingStatus();
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + status);
            nativeResponse.biddingFail(status);
        }
    }
}
