// Stand-in for the Mintegral ad SDK: an interstitial video loaded with a bid token; same answers as
// MBInterstitialVideoHandler.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler {
    private final MBInterstitialVideoHandler handler;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        handler = new MBInterstitialVideoHandler(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        handler.setInterstitialVideoListener(listener);
    }

    public void loadFromBid(String token) {
        handler.load();
    }

    public boolean isBidReady() {
        return handler.isReady();
    }

    public void showFromBid() {
        handler.show();
    }
}
