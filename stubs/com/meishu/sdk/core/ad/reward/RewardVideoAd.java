// Stand-in for the Meishu ad SDK: a reward video made from the request; showAd() reports exposure, click, reward
// and close in order on the main Looper.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MeishuStandIn;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private InteractionListener interactionListener;

    RewardVideoAd(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void showAd() {
        MeishuStandIn.post(() -> {
            listener.onAdExposure();
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
            listener.onReward();
            listener.onAdClosed();
        });
    }
}
