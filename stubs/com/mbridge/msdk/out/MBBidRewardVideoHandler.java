// Stand-in for the Mintegral ad SDK: a reward video loaded with a bid token; same answers as MBRewardVideoHandler.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler {
    private final MBRewardVideoHandler handler;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        handler = new MBRewardVideoHandler(context, placementId, unitId);
    }

    public void playVideoMute(int state) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        handler.setRewardVideoListener(listener);
    }

    public void loadFromBid(String token) {
        handler.load();
    }

    public void showFromBid(String userId, String extra) {
        handler.show(userId, extra);
    }
}
