package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

/** The stand-in's loader when the network finds no ad: a banner load succeeds with an empty ad list. */
public class NoAdNative extends TTAdNative {
    public NoAdNative(Context context) {
        super(context);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        l.onNativeExpressAdLoad(Collections.emptyList());
    }
}
