package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/**
 * Wraps the interstitial render a GDT native ad is shown in; the ad data goes on to the wrapped render.
 */
public class InteractionAdRenderWrapper implements IInteractionAdRender {
    protected final IInteractionAdRender wrapped;

    public InteractionAdRenderWrapper(IInteractionAdRender wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAdData) {
        wrapped.setNativeDate(nativeAdData);
    }
}
