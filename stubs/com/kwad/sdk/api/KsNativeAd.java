// Stand-in for the Kuaishou ad SDK: a self-rendered native ad made from the request.
package com.kwad.sdk.api;

public class KsNativeAd {
    private final long posId;
    private final int ecpm;

    KsNativeAd(long posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int bidEcpm) {
    }
}
