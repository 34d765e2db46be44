// Stand-in for the Mintegral ad SDK: an interstitial made from the request properties; preload() answers on the
// main Looper (a load failure without a unit id); show() reports show, click and close.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Map;

public class MBInterstitialHandler {
    private final MBridgeIds ids;
    private InterstitialListener listener;

    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        Object placement = properties.get(MBridgeConstans.PLACEMENT_ID);
        Object unit = properties.get("unit_id");
        if (unit == null) {
            unit = properties.get("");
        }
        ids = new MBridgeIds(placement == null ? null : placement.toString(), unit == null ? null : unit.toString());
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        MBStandIn.answer(ids.getUnitId(), e -> listener.onInterstitialLoadFail(ids, e),
                () -> listener.onInterstitialLoadSuccess(ids));
    }

    public void show() {
        MBStandIn.post(() -> {
            listener.onInterstitialShowSuccess(ids);
            listener.onInterstitialAdClick(ids);
            listener.onInterstitialClosed(ids);
        });
    }
}
