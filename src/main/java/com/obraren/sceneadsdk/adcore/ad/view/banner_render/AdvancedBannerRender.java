/*
 * Replaces the container's children with the ad's advanced view.
 */
package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/** Puts the ad's own (advanced: template or video) view into the banner container. */
public class AdvancedBannerRender implements IBannerRender {
    private final ViewGroup container;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        View advanced = nativeAd.getAdvancedView();
        // Skipped when the view already has a parent, because adding a view that has one throws.
        // In that case the container is left as it was.
        if (container != null && advanced != null && advanced.getParent() == null) {
            container.removeAllViews();
            container.addView(advanced);
        }
    }
}
