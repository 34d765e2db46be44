/*
 * Loads and shows an interstitial through the SDK's UnifiedInterstitialAD. requestAdAfterCountdown
 * builds the ad with the activity the base class found, passing s2sRequestId when one is present.
 * The ad's listener turns SDK callbacks into loader state and IAdListener events. Client-side win
 * and loss notices go straight to the ad object. getAdvertisersInformation reaches advertiser
 * details inside it by reflection for the base class's statistics.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通插屏
 */
public class GdtInterstitialLoader extends GdtBaseLoader {
    /**
     * Null until requestAdAfterCountdown builds it. destroy, doShow and both bidding notices check
     * for null. getAdvertisersInformation does not check, and setAdvertisersEvent catches the
     * resulting NullPointerException.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialLoader(Context context, AdSource platformSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, platformSource, positionItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void sendBiddingLoss(String source, int ecpmCents) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG,
                    StringDecryptor.decrypt("")
                            + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId
                            + StringDecryptor.decrypt("") + source + StringDecryptor.decrypt("") + ecpmCents);
            // The price and hashed source come from biddingECPMLoss, which calls this only for
            // client-side bidding.
            interstitialAd.sendLossNotification(ecpmCents, 1, source);
        }
    }

    @Override
    protected void sendBiddingWin() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Without an activity the ad cannot be built: the loader moves to the next one, records
        // the failure and, in debug mode only, shows a toast with the scene ad id.
        if (activity == null) {
            String errorMessage = StringDecryptor.decrypt("");
            LogUtils.logi(AD_LOG_TAG, errorMessage);
            loadNext();
            loadFailStat(errorMessage);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                // The price is stored before loadSucceed is set and onAdLoaded fires, so it is in
                // place when listeners react.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());

                loadSucceed = true;
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + adError.getErrorMsg());

                // No-fill reports reason code 3 with no price or source; reportBidResult sends it
                // only in server-side mode.
                reportBidResult("", 0, 3);
                loadNext();
                //加载失败上报
                loadFailStat(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };

        // A non-empty s2sRequestId goes to the SDK through the five-argument constructor, with
        // null as the fourth argument; otherwise the plain constructor is used.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId,
                    unifiedInterstitialADListener);

        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId,
                    unifiedInterstitialADListener, null, s2sRequestId);
        }

        interstitialAd.loadAD();
    }


    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        /**
         * 获取广告主相关信息
         */
        Field field1 = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        field1.setAccessible(true);
        Object object6 = field1.get(interstitialAd);
        Field field2 = object6.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field2.setAccessible(true);
        Object object5 = field2.get(object6);
        Field field3 = object5.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field3.setAccessible(true);
        Object object4 = field3.get(object5);
        Field field4 = object4.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field4.setAccessible(true);
        Object object3 = field4.get(object4);
        Method method = object3.getClass().getSuperclass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(object3);
    }


    @Override
    public boolean isSupportCalculateECPM() {
        //gdt等可以计算ecpm的，这里为true。
        return true;
    }
}
