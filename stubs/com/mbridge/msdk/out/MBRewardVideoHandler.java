// Stand-in for the Mintegral ad SDK: a reward video made from the request; load() answers on the main Looper
// (onVideoLoadFail without a unit id); show() reports show, click, complete and a closed, fully viewed video.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int state) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBStandIn.answer(ids.getUnitId(), e -> {
            if (listener != null) {
                listener.onVideoLoadFail(ids, e);
            }
        }, () -> {
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public void show(String userId, String extra) {
        MBStandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow(ids);
                listener.onVideoAdClicked(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
