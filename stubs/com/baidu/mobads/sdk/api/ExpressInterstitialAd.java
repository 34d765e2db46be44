// Stand-in for the Baidu mobile ads SDK: a template interstitial made from the request; load() answers on the
// main Looper (onNoAd without a position id); show() reports exposure, click and close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class ExpressInterstitialAd {
    private final String posId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String posId) {
        this.posId = posId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BaiduStandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAd(-1, "no position id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        BaiduStandIn.post(() -> {
            listener.onADExposed();
            listener.onAdClick();
            listener.onAdClose();
        });
    }

    public void biddingFail(String reason) {
    }
}
