// Stand-in for the Meishu ad SDK: loads an interstitial; loadAd() answers on the main Looper with an ad made from
// the request, or a platform error and onAdError without a position id.
package com.meishu.sdk.core.ad.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.MeishuStandIn;

public class InterstitialAdLoader {
    private final String posId;
    private final InterstitialAdListener listener;

    public InterstitialAdLoader(Context context, String posId, InterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MeishuStandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdPlatformError(new AdPlatformError("no position id", -1));
                listener.onAdError();
                return;
            }
            InterstitialAd ad = new InterstitialAd(listener);
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        });
    }

    public String eCPM() {
        return MeishuStandIn.ecpm(posId);
    }

    public void destroy() {
    }
}
