/*
 * Fetches a splash ad through the SDK's SplashAD without showing it, then displays it in the
 * banner container from params when doShow is called. The SDK callbacks record the eCPM and
 * forward load, show, click, close and video-finish events to adListener. Failures go either to
 * the show-failure path or to loadNext, depending on whether an ad had already loaded. Three
 * fields carry state between these callbacks: splashAd, which every later method acts on,
 * adLoaded, which separates fetch failures from display failures, and videoFinished, which limits
 * the video-finish signal to one call.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * @description:开屏
 */
public class SplashAdLoader extends GdtBaseLoader {

    private SplashAD splashAd;
    /**
     * Set in onADLoaded. Once true, a later onNoAD is treated as a show failure rather than a load
     * failure.
     */
    private boolean adLoaded;
    /**
     * Never reset, so countdown ticks report onVideoFinish at most once per loader instance.
     */
    private boolean videoFinished;

    public SplashAdLoader(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceBean, item, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        showSplashAd(activity);
    }

    private void showSplashAd(Activity activity) {
        // Display needs a non-null container that is attached to a window and an activity that is
        // not finishing. The null check is evaluated first, so isAttachedToWindow is never called
        // on a null container.
        boolean containerValid = params != null && params.getBannerContainer() != null;
        boolean activityValid = activity != null && !activity.isFinishing();
        boolean canShow = containerValid && params.getBannerContainer().isAttachedToWindow() && activityValid;
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + canShow);
        if (canShow) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            // A failed precondition is reported as a show failure to both adListener and
            // showFailStat; no new fetch is started.
            LogUtils.loge(null, StringDecryptor.decrypt(""));
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            showFailStat(StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null error falls back to code 500 with an empty message, so the log and stats
                // still carry a code.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
                // Cleared on every no-ad, including failures that arrive after the ad had loaded.
                loadSucceed = false;
                // After onADLoaded the ad existed but could not be displayed, so only a show
                // failure is signalled. Before it the fetch itself failed, so the bid result is
                // reported, the failure is recorded and the next source is tried.
                if (adLoaded) {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(code + StringDecryptor.decrypt("") + msg);
                } else {
                    reportBidResult("", 0, 3);
                    loadFailStat(code + StringDecryptor.decrypt("") + msg);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Presentation, rather than exposure, is what signals onAdShowed.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADLoaded(long expireTime) {
                // The price is recorded before adLoaded is set and onAdLoaded fires; loadSucceed
                // is not touched here.
                updateEcpm(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }


            @Override
            public void onADExposure() {
                // 曝光不在此回调中通知
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long l) {
                // 倒计时剩余不足 900ms 时视为视频播放结束，只通知一次
                long videoHideTime = 900;
                // Example with ticks 1800, 900 and 400: nothing happens at 1800, onVideoFinish
                // fires at 900 because the comparison is inclusive, and the flag then suppresses
                // 400. If adListener is null the flag stays false.
                if (l <= videoHideTime) {
                    if (adListener != null && !videoFinished) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + l);
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }
            }
        };
        // Without s2sRequestId the four-argument constructor is used; otherwise the seven-argument
        // form carries the id, with nulls in the two slots between. Both forms pass the loader's
        // Context and the same 5000 value.
        if (TextUtils.isEmpty(s2sRequestId)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, null, null, s2sRequestId);
        }
        // Only fetches: onADLoaded or onNoAD reports the outcome, and display waits for doShow.
        splashAd.fetchAdOnly();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void sendBiddingLoss(String reason, int winEcpmCents) {
        if (splashAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + reason + StringDecryptor.decrypt("") + winEcpmCents);
            // Passes the competing price in cents, the fixed value 1 and the reason; nothing is
            // sent if no ad object exists.
            splashAd.sendLossNotification(winEcpmCents, 1, reason);
        }
    }

    @Override
    protected void sendBiddingWin() {
        if (splashAd != null) {
            // Reports the inherited winEcpmCents field rather than a parameter.
            splashAd.sendWinNotification(winEcpmCents);
        }
    }

    /**
     * Reads a field declared two superclasses above splashAd's class, then three nested private
     * fields, each made accessible, and finally invokes a no-argument method declared on the last
     * object's superclass, casting the result to JSONObject. Any missing field or method, null
     * link or wrong result type throws to the caller, and splashAd must already exist.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射逐层读取 SDK 内部对象，取得广告主信息
        Field sdkField = splashAd.getClass().getSuperclass().getSuperclass()
                .getDeclaredField(StringDecryptor.decrypt(""));
        sdkField.setAccessible(true);
        Object sdkObject = sdkField.get(splashAd);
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
