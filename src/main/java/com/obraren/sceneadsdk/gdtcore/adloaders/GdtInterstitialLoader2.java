/*
 * Loads a GDT unified interstitial ad in full-screen mode and passes its callbacks on to the SDK's
 * IAdListener. requestAdAfterCountdown builds the listener, creates the UnifiedInterstitialAD held
 * in interstitialAd and starts loading it. doShow, sendBiddingWin, sendBiddingLoss and destroy act
 * on that same instance and do nothing while it is still null. When an ad is received, its eCPM is
 * recorded through updateEcpm and loadSucceed is set before onAdLoaded fires. A failed load
 * reports a bid result and hands over to the next source through loadNext.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtInterstitialLoader2 extends GdtBaseLoader {

    /**
     * Stays null until requestAdAfterCountdown gets past its activity check, which is why the
     * show, bidding and destroy paths all guard for null; getAdvertisersInformation uses it
     * directly.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String uid) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, uid);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the GDT ad is released if one was ever created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            // Pairs with loadFullScreenAD in requestAdAfterCountdown; the ad is shown on the
            // activity passed here, which need not be the one it was loaded with.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Starts two superclasses above the ad's runtime class and walks four private fields,
        // making each accessible. It then invokes a no-argument method declared on the superclass
        // of the last object and casts the result to JSONObject. A missing field or method, or a
        // null link in the chain, throws, and throws Throwable passes that to the caller.
        Field ad = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        ad.setAccessible(true);
        Object adObject = ad.get(interstitialAd);
        Field adData = adObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        adData.setAccessible(true);
        Object adDataObject = adData.get(adObject);
        Field inner = adDataObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        inner.setAccessible(true);
        Object innerObject = inner.get(adDataObject);
        Field ups = innerObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        ups.setAccessible(true);
        Object upsObject = ups.get(innerObject);
        Method getEcpmScartOn = upsObject.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) getEcpmScartOn.invoke(upsObject);
    }

    @Override
    protected void sendBiddingLoss(String highEcpmSource, int highEcpm) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                    + StringDecryptor.decrypt("") + positionId
                    + StringDecryptor.decrypt("") + highEcpmSource
                    + StringDecryptor.decrypt("") + highEcpm);

            // highEcpm is the winning competitor's price and highEcpmSource its source; the middle
            // argument is always the fixed value 1.
            interstitialAd.sendLossNotification(highEcpm, 1, highEcpmSource);
        }
    }

    @Override
    protected void sendBiddingWin() {
        if (interstitialAd != null) {
            // winEcpm comes from the base loader and is reported to GDT as the price this ad won
            // at.
            interstitialAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // The unified interstitial is constructed with an Activity, so without one the request is
        // given up at once.
        if (activity == null) {
            String msg = StringDecryptor.decrypt("");
            LogUtils.logi(AD_LOG_TAG, msg);

            // The waterfall moves on to the next source before the failure statistic is recorded,
            // so a missing activity never stalls the chain.
            loadNext();

            loadFailStat(msg);

            // Only when the SDK runs in debug mode does a toast show the sceneAdId with the
            // failure message.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                // The eCPM and its level are read when the ad arrives, before onAdLoaded, so
                // anything reacting to the load already sees the updated price.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only once an ad has been received; every callback
                // just logs, except onVideoComplete, which forwards onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        LogUtils.logi(null, StringDecryptor.decrypt("") + duration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                    }

                    @Override
                    public void onVideoError(AdError error) {
                        // When error is null, only the fixed prefix is logged; otherwise the
                        // message and code are appended with separators.
                        LogUtils.logi(null, StringDecryptor.decrypt("") + (error != null ? StringDecryptor.decrypt("") + error.getErrorMsg() + StringDecryptor.decrypt("")
                                + error.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecryptor.decrypt(""));
                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Render results and leaving the application are not forwarded to the listener.
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    // Every close sends onRewardFinish before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Reports a bid result with an empty source, price 0 and the code 3, then
                // continues to the next loader.
                reportBidResult("", 0, 3);
                LogUtils.logi(null, StringDecryptor.decrypt("") + error.getErrorMsg());
                loadNext();

                // The failure statistic combines the error code and the message around a separator
                // string.
                loadFailStat(error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
            }
        };

        // With no server-to-server request id, the three-argument constructor is used; otherwise
        // the id goes through the five-argument form, with null as its fourth argument.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, s2sRequestId);
        }
        // Loading is asynchronous; the outcome arrives through onADReceive or onNoAD on the
        // listener above.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true, in line with the updateEcpm call made in onADReceive.
        return true;
    }
}
