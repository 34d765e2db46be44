package com.obraren.sceneadsdk.adcore.ad.view.style;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/** A dialog-style layout that shows one native interstitial ad. */
public interface IInteractionAdRender {
    void setNativeDate(NativeAd<?> nativeAdData);
}
