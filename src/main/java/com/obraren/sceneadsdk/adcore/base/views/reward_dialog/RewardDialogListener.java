/*
 * Callbacks through which a reward dialog checks whether the reward video is ready and reports
 * shown, closed and message events.
 */
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

public interface RewardDialogListener {

    /**
     * 是否奖励视频已经准备好
     */
    boolean isRewardReady();

    /**
     * 奖励视频已经展示
     */
    void onRewardShown();

    /**
     * 奖励关闭
     */
    void onRewardClosed();

    /**
     * 显示对应的消息
     */
    void onRewardMessage(String message);
}
