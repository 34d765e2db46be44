// Stand-in for the Meishu ad SDK: loads a reward video; loadAd() answers on the main Looper with an ad made from
// the request, or a platform error and onAdError without a position id.
package com.meishu.sdk.core.ad.reward;

import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.MeishuStandIn;

public class RewardVideoLoader {
    private final String posId;
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Context context, String posId, RewardVideoAdListener listener) {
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
            RewardVideoAd ad = new RewardVideoAd(listener);
            listener.onAdLoaded(ad);
            listener.onVideoCached();
            listener.onAdReady(ad);
        });
    }

    public String eCPM() {
        return MeishuStandIn.ecpm(posId);
    }

    public void destroy() {
    }
}
