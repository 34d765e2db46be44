/*
 * Loads and shows a Baidu rewarded video and maps its callbacks onto IAdListener, including the
 * reward and playback-complete events. loadAfterInit builds the ad with its listener, sets the
 * download policy and starts the load. When the video material has downloaded, a bidding-type
 * loader parses the SDK's eCPM into the shared price before it announces the load, so a later lost
 * bid reports a status based on that price. Showing the ad reports a bid win with the SDK's eCPM
 * level, and losing a bid reports the code from getBiddingStatus.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 激励视频加载器
 */
public class RewardVideoLoader2 extends BaiduAdLoader {

    /**
     * Created by loadAfterInit, which therefore has to run before doShow.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdRequestId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        // The status sent depends on parseEcpm's last result: a parsed price such as 15.0 gives
        // the code for a set price, and a price never parsed gives the code chosen by
        // isBiddingType.
        super.biddingECPMLoss(winAdLoader);
        if (rewardVideoAd != null) {
            String biddingStatus = getBiddingStatus();

            LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                    + StringDecryptor.decrypt("") + positionId
                    + StringDecryptor.decrypt("") + biddingStatus);
            rewardVideoAd.biddingFail(biddingStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // 创建RewardVideoAd对象
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            /**
             * 广告展示时调用
             */
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win is reported at show time with the SDK's own eCPM level string,
                // unchanged, not with the price divided by 100 that parseEcpm stored.
                if (rewardVideoAd != null){
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType()
                            + StringDecryptor.decrypt("") + positionId
                            + StringDecryptor.decrypt("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());

                }
            }

            /**
             * 广告点击时调用
             */
            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            /**
             * 激励验证回调函数
             */
            @Override
            public void onRewardVerify(boolean b) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + b);
                // onRewardFinish fires on every verify callback, and onStimulateSuccess only when
                // the SDK passes true; with no listener, both are skipped.
                if (adListener != null) {
                    // 奖励完成
                    adListener.onRewardFinish();
                    if (b) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        adListener.onStimulateSuccess();
                    }
                }

            }

            /**
             * 视频播放完成时被调用
             */
            @Override
            public void playCompletion() {

                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

            }

            /**
             * 广告被关闭时调用
             */
            @Override
            public void onAdClose(float percent) {

                // The play percentage given to close and skip is not used; each one only forwards
                // its event.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            /**
             * 广告被跳过时调用
             */
            @Override
            public void onAdSkip(float percent) {

                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

            }

            /**
             * 广告加载完毕
             */
            @Override
            public void onAdLoaded() {

                // Only logs; the listener is told of the load in onVideoDownloadSuccess, once the
                // material is ready.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

            }

            /**
             * 广告加载失败时调用
             *
             * @param message 广告加载失败原因说明
             */
            @Override
            public void onAdFailed(String message) {

                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + message);
                // This failure carries only a message, so the message-only overload is recorded
                // before the next source is tried.
                loadFailStat(message);
                loadNext();

            }

            /**
             * 广告视频物料下载成功时被调用
             */
            @Override
            public void onVideoDownloadSuccess() {

                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                // The price is stored before onAdLoaded, so it is already set when the load is
                // announced; an eCPM level of "2000" is stored as 20.0.
                if (isBiddingType()) {
                    double price = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 广告视频物料下载失败时调用
             */
            @Override
            public void onVideoDownloadFailed() {

                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // A failed material download counts as a load failure, and the request moves on to
                // the next source.
                loadFailStat(StringDecryptor.decrypt(""));
                loadNext();
            }

        }, false);

        // 设置下载类广告的确认下载弹窗策略
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // load is called only after the download policy is set, so the policy applies to this
        // request.
        rewardVideoAd.load();
    }

}
