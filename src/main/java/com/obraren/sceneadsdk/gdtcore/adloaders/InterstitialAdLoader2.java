/*
 * Loads and shows a full-screen interstitial ad through the ad SDK's UnifiedInterstitialAD.
 * requestAdAfterCountdown builds a listener, creates the ad object bound to the current activity
 * and starts an asynchronous load. The SDK callbacks then record the eCPM, set loadSucceed and
 * forward load, show, click, video-finish and close events to adListener, while failures move on
 * to the next source via loadNext. The interstitialAd field is shared by every later method:
 * doShow, the bidding notices and destroy skip their work while it is still null.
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
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * @description:插屏
 */
public class InterstitialAdLoader2 extends GdtBaseLoader {

    /**
     * Replaced by each requestAdAfterCountdown and null until the first one runs, which is why the
     * show, bidding and destroy paths check it.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdLoader2(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceBean, item, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad object is released if a request ever created
        // one.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected boolean isVideo() {
        // Always true, reporting this loader to the base class as a video placement.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            // Shows the loaded ad full screen in the given activity; with no ad object the call is
            // skipped silently, without signalling a show failure.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // The SDK ad object is constructed with an Activity, so without one the load is abandoned:
        // the failure is logged, the next source is tried, the failure is recorded, and in debug
        // mode a toast shows sceneAdId with the message.
        if (activity == null) {
            String failMsg = StringDecryptor.decrypt("");
            LogUtils.logi(AD_LOG_TAG, failMsg);
            loadNext();
            loadFailStat(failMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + failMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                // The price is read from the freshly received ad and recorded before loadSucceed
                // is set and onAdLoaded fires.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // Video events are wired only after an ad has arrived, and each receive installs a
                // new media listener on the current interstitialAd.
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
                            // Completion is the only media event forwarded to adListener; the
                            // other media callbacks only log.
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, StringDecryptor.decrypt("") + (adError != null ? StringDecryptor.decrypt("") + adError.getErrorMsg() + StringDecryptor.decrypt("") + adError.getErrorCode() : ""));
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
            public void onVideoCached() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    // Exposure, not onADOpened, is what signals onAdShowed.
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

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    // Closing reports onRewardFinish first and then onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // A no-fill reports the bid result with these fixed arguments, then logs, moves to
                // the next source and records the error as its code followed by its message.
                reportBidResult("", 0, 3);
                LogUtils.logi(null, StringDecryptor.decrypt("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
            }

            @Override
            public void onRenderSuccess() {
                // Do nothing
                // 插屏广告渲染成功
            }

            @Override
            public void onRenderFail() {
                // Do nothing
                // 插屏广告渲染失败
            }
        };
        // With no s2sRequestId the three-argument constructor is used; otherwise the five-argument
        // form carries that id, with null in the fourth slot.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, s2sRequestId);
        }
        // Results arrive later through the listener above, as onADReceive on success or onNoAD on
        // failure.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void sendBiddingLoss(String reason, int winEcpmCents) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + reason + StringDecryptor.decrypt("") + winEcpmCents);
            // Passes the competing price in cents, the fixed value 1 and the reason; nothing is
            // sent if no ad object exists.
            interstitialAd.sendLossNotification(winEcpmCents, 1, reason);
        }
    }

    @Override
    protected void sendBiddingWin() {
        if (interstitialAd != null) {
            // Uses the inherited winEcpmCents field, whereas the loss path receives the price as a
            // parameter.
            interstitialAd.sendWinNotification(winEcpmCents);
        }
    }

    /**
     * Walks private SDK state by name: a field declared two classes above the ad's own class, then
     * three nested fields, each read from the previous object after setAccessible, and finally a
     * no-argument method declared on the last object's superclass, whose result is cast to
     * JSONObject. A missing field or method, a null link or a result of another type throws, and
     * the declared Throwable leaves the handling to the caller. interstitialAd must already exist.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射逐层读取 SDK 内部对象，取得广告主信息
        Field sdkField = interstitialAd.getClass().getSuperclass().getSuperclass()
                .getDeclaredField(StringDecryptor.decrypt(""));
        sdkField.setAccessible(true);
        Object sdkObject = sdkField.get(interstitialAd);
        Field firstField = sdkObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        firstField.setAccessible(true);
        Object firstObject = firstField.get(sdkObject);
        Field secondField = firstObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        secondField.setAccessible(true);
        Object secondObject = secondField.get(firstObject);
        Field thirdField = secondObject.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        thirdField.setAccessible(true);
        Object thirdObject = thirdField.get(secondObject);
        return (JSONObject) thirdObject.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(thirdObject);
    }

}
