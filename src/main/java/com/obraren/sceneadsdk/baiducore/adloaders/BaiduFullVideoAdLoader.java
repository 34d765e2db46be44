/*
 * Loads and shows a full-screen video ad through the SDK's RewardVideoAd and passes its callbacks
 * on to the framework's IAdListener. loadAfterInit creates the ad and starts the load. The
 * listener is told the ad is loaded only once the video has downloaded; a load or download failure
 * records the failure and moves on to the next source through loadNext. In bidding mode the ECPM
 * is stored as the source price after download, reported as a win on show, and reported as a loss
 * when another loader wins.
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
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 百度全屏视频
 */
public class BaiduFullVideoAdLoader extends BaiduAdLoader {

    /**
     * 百度视频广告实例
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduFullVideoAdLoader(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adSourceKey) {
        super(context, adPosition, positionConfigItem, listener, adWorkerParams, adSourceKey);
    }

    /**
     * Runs the parent's loss handling first, then passes the bidding status to the SDK ad; does
     * nothing if loadAfterInit has not created the ad yet.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String status = getBiddingStatus();
            rewardVideoAd.biddingFail(status);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAfterInit() {
        // The callbacks read the outer rewardVideoAd field, so they act on the instance assigned
        // here.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win is reported when the ad is shown, using the ad's own ECPM level, not
                // when it loads.
                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecryptor.decrypt("") + getSource().getSourceType() + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // Same failure path as onVideoDownloadFailed: record the failure, then loadNext hands
            // control to the next loader.
            @Override
            public void onAdFailed(String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            // Not forwarded, because the ad is only ready once its video has downloaded in
            // onVideoDownloadSuccess.
            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Only bidding loaders store a price; parseEcpm turns the SDK's ECPM level into a
                // double.
                if (isBiddingType()) {
                    double ecpmPrice = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                loadFailStat(StringDecryptor.decrypt(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            // The reward result is received but not passed on, so adListener gets no reward event.
            @Override
            public void onRewardVerify(boolean v) {
                //播放视频激励
            }

            // playScale is ignored here, as in onAdClose.
            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

        }, false);
        // Set before load() so that it applies to this load.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();
    }


    @Override
    protected void doShow(Activity activity) {
        // Not null-checked, so calling it before loadAfterInit throws a NullPointerException.
        rewardVideoAd.show();
    }
}
