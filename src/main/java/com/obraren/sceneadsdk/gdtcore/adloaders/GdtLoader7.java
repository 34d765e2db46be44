/*
 * Loads one GDT self-rendered native feed ad and keeps the returned NativeUnifiedADData for
 * showing, bid notices and cleanup. requestAdAfterCountdown builds the request. Its callback
 * either records the ad, its eCPM and a wrapper carrying the listener, or hands control to
 * loadNext. sendBiddingWin, sendBiddingLoss and destroy all act on the stored adData, so they do
 * nothing until a load has succeeded.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.GdtNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 - 自渲染信息流
 */
public class GdtLoader7 extends GdtBaseLoader {
    /**
     * Stays null until onADLoaded receives a non-empty list, then holds the first ad of that list.
     */
    protected NativeUnifiedADData adData;

    public GdtLoader7(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void requestAdAfterCountdown() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // A null or empty list is passed to loadNext like a miss. Unlike onNoAD, this path
                // reports no bid result and records no failure statistic.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only one ad is requested through loadData(1), so only the first entry is used.
                adData = ads.get(0);
                updateEcpm(adData.getECPM(), adData.getECPMLevel());
                loadSucceed = true;
                nativeAdData = new GdtNativeAdData(adData, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // The bid result is reported and loadNext is started before the failure reason,
                // error code and message joined by '-', is recorded.
                reportBidResult("", 0, 3);
                loadNext();
                loadFailStat(error.getErrorCode() + "-" + error.getErrorMsg());
            }
        };
        // With a server-bid request id the ad is loaded against that bid. With an empty or null id
        // a plain request is made.
        NativeUnifiedAD nativeAd = TextUtils.isEmpty(s2sRequestId)
                ? new NativeUnifiedAD(context, positionId, listener)
                : new NativeUnifiedAD(context, positionId, listener, s2sRequestId);
        nativeAd.loadData(1);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected void sendBiddingWin() {
        if (adData != null) {
            adData.sendWinNotification(winEcpmCents);
        }
    }

    @Override
    protected void sendBiddingLoss(String source, int ecpmCents) {
        if (adData != null) {
            adData.sendLossNotification(ecpmCents, 1, source);
        }
    }

    @Override
    public void destroy() {
        // Runs the parent's cleanup first, then releases the GDT ad data if a load ever succeeded.
        super.destroy();
        if (adData != null) {
            adData.destroy();
        }
    }
}
