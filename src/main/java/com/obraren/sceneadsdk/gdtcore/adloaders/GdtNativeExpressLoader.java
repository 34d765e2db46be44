/*
 * Loads one native express ad from the ad SDK, sized to the banner container's width, and forwards
 * its price and lifecycle events to the shared adListener. requestAdAfterCountdown builds the SDK
 * listener and starts the load, and onADLoaded stores the returned view in adView. doShow, the
 * bidding win and loss notifications and the reflective advertiser lookup all read that field
 * afterwards, so doShow and both notifications do nothing until a load has succeeded. When doShow
 * places the view, it registers destroyAdView to run once the wrapper it inserted is removed.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.controller.ViewRemoveUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class GdtNativeExpressLoader extends GdtBaseLoader {

    /**
     * Assigned only in onADLoaded, to the first view of the returned batch, and null until then.
     */
    private NativeExpressADView adView;

    public GdtNativeExpressLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionPolicyItem, IAdListener listener, AdWorkerParams params, String userId) {
        super(context, adSource, positionPolicyItem, listener, params, userId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check stops an already attached view from being added again, which Android
        // would reject with an exception.
        if (adView != null && adView.getParent() == null && params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                // Rendering is requested before attaching; its outcome only reaches the logging
                // callbacks onRenderSuccess and onRenderFail.
                adView.render();
                // From here to the end of the block, the local params shadows the params field and
                // means these layout params.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The wrapper spans the container's full width and the ad inside it wraps its
                // content, so an ad narrower than the container ends up horizontally centered.
                FrameLayout rootView = new FrameLayout(activity);
                params.gravity = Gravity.CENTER;
                bannerContainer.addView(rootView, params);
                FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentLp.gravity = Gravity.CENTER;
                rootView.addView(adView, contentLp);
                // Removing the wrapper through ViewRemoveUtils leads to destroyAdView, which
                // releases the SDK view.
                ViewRemoveUtils.setRemoveCallback(rootView, adView, this::destroyAdView);
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    // Reads the advertiser information from the SDK's internal objects via reflection
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field viewField = adView.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        viewField.setAccessible(true);
        Object viewFieldValue = viewField.get(adView);
        Class<?> viewFieldValueClass = viewFieldValue.getClass();
        Class<?> baseClass = viewFieldValueClass.getSuperclass().getSuperclass();
        // This is reached when the value's direct superclass is Object, because Object has no
        // superclass.
        if (baseClass == null) {
            return null;
        }
        Field baseField = baseClass.getDeclaredField(StringDecryptor.decrypt(""));
        baseField.setAccessible(true);
        Object baseFieldValue = baseField.get(viewFieldValue);
        Class<?> baseFieldValueClass = baseFieldValue.getClass();
        Field innerField = baseFieldValueClass.getDeclaredField(StringDecryptor.decrypt(""));
        innerField.setAccessible(true);
        Object innerFieldValue = innerField.get(baseFieldValue);
        Class<?> innerFieldValueClass = innerFieldValue.getClass();
        Method jsonMethod = innerFieldValueClass.getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) jsonMethod.invoke(innerFieldValue);
    }

    /**
     * Runs from the removal callback registered in doShow; the field keeps pointing at the view
     * after it is destroyed.
     */
    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Only the first view is used, which matches loadAD(1) asking for a single ad. A
                // null or empty list goes to the next source through loadNext, as onNoAD does, but
                // without a bid report.
                if (ads != null && !ads.isEmpty()) {
                    adView = ads.get(0);
                    AdData boundData = adView.getBoundData();
                    if (boundData != null) {
                        // The price is recorded before loadSucceed and onAdLoaded, so it is
                        // already known when listeners react to the load.
                        updateEcpm(boundData.getECPM(), boundData.getECPMLevel());
                    }
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                reportBidResult("", 0, 3);
                loadNext();
                // The failure stat joins the SDK error code and message into a single string.
                loadFailStat(error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMsg());
            }
        };

        // Falls back to the application context when no activity is available.
        Context context = activity != null ? activity : application;
        // The 320dp default applies when there is no container or it has not been laid out yet
        // (width 0). Example: a 1080px container with 24px padding on each side at density 3 gives
        // 1032px, which becomes 344dp.
        int widthDp = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int widthPx = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (widthPx > 0) {
                widthDp = SizeUtils.px2dp(widthPx);
            }
        }
        NativeExpressAD nativeExpressAD;
        // With a placement id set, the constructor that takes it as an extra argument is used;
        // otherwise the shorter one.
        if (!TextUtils.isEmpty(placementId)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(widthDp, ADSize.AUTO_HEIGHT),
                    positionId, nativeExpressADListener, placementId);

        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(widthDp, ADSize.AUTO_HEIGHT),
                    positionId, nativeExpressADListener);
        }
        // Video ads are set to autoplay muted, using the policy value passed here.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void sendBiddingWin() {
        // Reads the field once into a local, so the null check and the call see the same view.
        NativeExpressADView loadAd = adView;
        if (loadAd != null) {
            // A win is reported only for an ad that was actually loaded, with the inherited
            // winEcpmCents price.
            loadAd.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    protected void sendBiddingLoss(String winAdSourceName, int lossReason) {
        NativeExpressADView loadAd = adView;
        if (loadAd != null) {
            // Logs the source type, position, winning source and reason before telling the SDK
            // about the loss.
            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                    + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + winAdSourceName + StringDecryptor.decrypt("") + lossReason);
            loadAd.sendLossNotification(lossReason, 1, winAdSourceName);
        }
    }
}
