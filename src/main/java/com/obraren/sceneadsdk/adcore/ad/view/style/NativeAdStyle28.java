package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The banner layout (style 28) of a native ad.
 */
public class NativeAdStyle28 extends BaseNativeAdRender {

    public NativeAdStyle28(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
