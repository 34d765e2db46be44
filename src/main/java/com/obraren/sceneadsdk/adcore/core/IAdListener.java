/*
 * Callbacks an ad reports over its lifecycle: load or failure, show, click, close, video end and
 * reward.
 */
package com.obraren.sceneadsdk.adcore.core;

/** 广告加载、展示、点击、关闭、视频及奖励回调 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
