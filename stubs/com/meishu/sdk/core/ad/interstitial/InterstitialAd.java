// Stand-in for the Meishu ad SDK: an interstitial made from the request; showAd() reports exposure, click and
// close in order on the main Looper.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MeishuStandIn;

public class InterstitialAd {
    private final InterstitialAdListener listener;
    private InteractionListener interactionListener;

    InterstitialAd(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void showAd(Activity activity) {
        MeishuStandIn.post(() -> {
            listener.onAdExposure();
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
            listener.onAdClosed();
        });
    }
}
