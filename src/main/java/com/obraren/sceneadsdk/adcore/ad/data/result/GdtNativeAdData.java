/*
 * Adapts a GDT unified native ad to NativeAd. Its texts, icon and single picture come straight
 * from the network data. Binding attaches an event listener whose exposure and click events become
 * notifyAdShow and notifyAdClick.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * The data of a GDT self-rendered native ad: its texts and picture, and the binding that reports exposure and
 * click to the listener.
 */
public class GdtNativeAdData extends NativeAd<NativeUnifiedADData> {

    public GdtNativeAdData(NativeUnifiedADData adData, IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // GDT data carries one picture url here, so the list always has exactly one element.
        return Collections.singletonList(mNativeAdObj.getImgUrl());
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The event listener is set before bindAdToView so that an exposure fired during or right
        // after binding is caught. Errors and status changes are ignored and raise no listener
        // event.
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // The context for binding is taken from the container the ad is rendered in.
        mNativeAdObj.bindAdToView(container.getContext(), container, clickViews);
    }
}
