/*
 * Loads a GDT unified banner for one ad position and reports its lifecycle to the shared ad
 * listener. requestAdAfterCountdown builds the view, with a bidding token when one is set, and
 * starts the load; the listener feeds eCPM, load, show, click and failure events back through the
 * base loader. doShow attaches the loaded view to the container from the worker params, and
 * destroy releases it. Bidding notices and advertiser details are taken from the same view, so
 * they depend on a request having created it.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.controller.ViewRemoveUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广点通 - BANNER广告加载器
 */
public class GdtBannerAdLoader extends GdtBaseLoader {

    private UnifiedBannerView bannerView;
    /**
     * Guards onNoAD so the fallback and failure statistics run only once for this loader.
     */
    private boolean loadFailed;


    public GdtBannerAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                             IAdListener adListener, AdWorkerParams params, String uuid) {
        super(context, source, positionConfig, adListener, params, uuid);
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the banner view is destroyed.
        super.destroy();
        LogUtils.logi(null, StringDecryptor.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens until a banner exists and the params supply a container.
        if (bannerView == null || params == null || params.getBannerContainer() == null) {
            return;
        }
        // A view that already has a parent is left alone, so repeated doShow calls don't add it
        // twice.
        if (bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // Hands destroy to ViewRemoveUtils as the removal callback for this banner and
            // container.
            ViewRemoveUtils.setRemoveCallback(params.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks six private fields by reflection: the first is declared on the view's class, the
        // second on the grandparent class of the value found, the rest on each value's own class.
        // The last value is used as a HashMap, and one entry's no-argument method yields the JSON.
        // Any missing field, null link or failed cast throws to the caller.
        Field advertiserField = bannerView.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        advertiserField.setAccessible(true);
        Object utl2 = advertiserField.get(bannerView);
        Field advertiserField2 = utl2.getClass().getSuperclass()
                .getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        advertiserField2.setAccessible(true);
        Object utl3 = advertiserField2.get(utl2);
        Field advertiserField3 = utl3.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        advertiserField3.setAccessible(true);
        Object utl4 = advertiserField3.get(utl3);
        Field advertiserField4 = utl4.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        advertiserField4.setAccessible(true);
        Object utl5 = advertiserField4.get(utl4);
        Field advertiserField5 = utl5.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        advertiserField5.setAccessible(true);
        Object utl6 = advertiserField5.get(utl5);
        Field advertiserField6 = utl6.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        advertiserField6.setAccessible(true);
        Object milUtl = advertiserField6.get(utl6);
        Object obj = ((HashMap) milUtl).get(StringDecryptor.decrypt(""));
        Method method = obj.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(obj);
    }


    @Override
    protected void sendBiddingLoss(String onlineCompetitorInfo, int lossReason) {
        // Loss and win notices are sent only if a banner was created; the second loss argument is
        // fixed at 1.
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + onlineCompetitorInfo + StringDecryptor.decrypt("")  + lossReason);
            bannerView.sendLossNotification(lossReason, 1, onlineCompetitorInfo);
        }
    }


    @Override
    protected void sendBiddingWin() {
        if (bannerView != null) {
            // bidPrice comes from the base loader.
            bannerView.sendWinNotification(bidPrice);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Without an activity the view can't be built, so the loader moves on to the next source
        // and records the failure; the toast appears only in debug mode.
        if (activity == null) {
            String errorMsg = StringDecryptor.decrypt("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);

            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + errorMsg,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                // The eCPM is read from the view before onAdLoaded, so the price is already set
                // when listeners react.
                updateEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + adError.getErrorCode());
                if (!loadFailed) {
                    // Reports the bid result with an empty info string, price 0 and code 3 before
                    // moving on to the next source.
                    reportBidResult("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
                    loadFailed = true;
                }
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }

        };
        // An empty token gives a normal request; otherwise the token is passed, with a null fourth
        // argument, for a bidding load.
        if (TextUtils.isEmpty(biddingToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, listener, null, biddingToken);
        }
        // In the GDT SDK a refresh value of 0 turns off automatic rotation, so one load yields one
        // creative.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
