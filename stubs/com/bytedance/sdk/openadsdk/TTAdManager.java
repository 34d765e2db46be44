// Stand-in for the Pangle (CSJ) ad SDK: creates loaders and answers bidding tokens made from the request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A bidding token made from the request: code id, template flag and ad type. */
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        return "csj-token-" + adSlot.getCodeId() + "-" + (express ? "e" : "n") + adType;
    }
}
