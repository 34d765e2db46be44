/*
 * Adapts a Pangle native ad to NativeAd. The text getters read straight from the network object.
 * doRegister binds the given views so that the network's show and click callbacks become
 * notifyAdShow and notifyAdClick.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * The data of a Pangle (CSJ) self-rendered native or draw ad: its texts, and the click binding that reports
 * show and click to the listener.
 */
public class CsjNativeAdData extends NativeAd<TTNativeAd> {

    public CsjNativeAdData(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public boolean isIsApp() {
        // True only when the ad's interaction type is the SDK's download type.
        return mNativeAdObj.getInteractionType() == TTNativeAd.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The same list is passed as both the click views and the creative-click views. Both click
        // callbacks map to notifyAdClick, so a tap on any of these views reports a click whichever
        // callback fires.
        mNativeAdObj.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }
}
