// Stand-in for the Mintegral ad SDK: the reward outcome of a closed video.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    /** Whether the reward-alert dialog was shown (1) or not (0); none is shown here. */
    public String getRewardAlertStatus() {
        return "0";
    }
}
