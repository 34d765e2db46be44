/*
 * Adapts a Kuaishou native ad to NativeAd. Its texts and icon are read from the network object.
 * doRegister binds the views so that the network's show and click callbacks become notifyAdShow
 * and notifyAdClick.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsNativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * The data of a Kuaishou self-rendered native ad: its texts, and the binding that reports show and click.
 */
public class KsNativeAdWrapper extends NativeAd<KsNativeAd> {

    public KsNativeAdWrapper(KsNativeAd ksNativeAd, IAdListener adListener) {
        super(ksNativeAd, adListener);
    }

    /**
     * Exposes the raw network object for callers that need calls NativeAd does not offer.
     */
    public KsNativeAd getKsNativeAd() {
        return mNativeAdObj;
    }

    @Override
    public String getTitle() {
        // The title is the ad's product name, not a separate title field.
        return mNativeAdObj.getProductName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getActionDescription();
    }

    @Override
    public boolean isIsApp() {
        // True only when getInteractionType() returns 1.
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // Every given view is registered as a click view. Each show callback is passed on, but
        // NativeAd lets only the first one through to the listener.
        mNativeAdObj.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyAdShow();
            }
        });
    }
}
