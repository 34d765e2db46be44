package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/** Draws a native ad's picture part into the banner container of a feed layout. */
public interface IBannerRender {
    void render(NativeAd<?> nativeAd);
}
