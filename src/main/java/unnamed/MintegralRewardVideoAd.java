/*
 * Loads and shows a reward video through the ad SDK, using a plain handler when bidToken is empty
 * and a bid handler otherwise. requestAdAfterCountdown builds a single listener that turns SDK
 * events into adListener calls, creates the handler and starts the load. doShow later plays
 * whichever handler exists, and destroy detaches the listener from both handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * @desc：MobVista激励视频
 */

public class MintegralRewardVideoAd extends MobvistaBidLoader {
    /**
     * Created by requestAdAfterCountdown when bidToken is empty. doShow plays it, and destroy
     * clears its listener.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Created instead of rewardVideoHandler when bidToken is present, and loaded from that token.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MintegralRewardVideoAd(Context context, AdSource assemblyAdSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adType) {
        super(context, assemblyAdSource, positionConfigItem, adListener, adWorkerParams, adType);
    }

    @Override
    public void destroy() {
        // Superclass teardown runs first. Then listeners are detached so that late SDK callbacks
        // no longer reach adListener.
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Hands the SDK the showing activity only through a WeakReference, so the SDK does not
        // keep it reachable.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // The extra data is URL-encoded with the single-argument encode, which uses the
            // platform default charset.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        // This check is independent of the one above, so if both handlers exist, both are asked to
        // show.
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void requestAdAfterCountdown() {
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + adType);

        // One listener instance serves whichever handler is created below, so both load paths
        // report through the same callbacks.
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // onLoadSuccess only resets the timeout. adListener hears about the load only
                // here, when the video itself has loaded.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Resets the load timeout as soon as the first load callback arrives, before the
                // video-ready callback.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                //视频加载失败，加载下一条广告
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + errorMsg);
                // The fallback to the next ad starts before the failure statistic is recorded.
                loadNext();

                loadFailStat(errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Called after adListener is told the ad showed.
                onPreloadSkipped();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                // The SDK supplies only a message here, so a fixed code of -1 is passed with it.
                notifyAdShowFailed(-1, errorMsg);
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecryptor.decrypt(""));

                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // A complete view calls onStimulateSuccess then onRewardFinish. Otherwise
                    // onSkippedVideo is called. In both cases onAdClosed comes last. With no
                    // adListener, the close is only logged.
                    if(rewardInfo.isCompleteView()) {
                         LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                         //视频播放完成给奖励
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        };

        // An empty or null bidToken selects the plain load. Any other value selects the bid load
        // with that token.
        if(TextUtils.isEmpty(bidToken)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            // Both branches configure the handler the same way and attach the listener before
            // loading, so no early callback is missed.
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            // The bid handler loads from the token instead of through load().
            bidRewardVideoHandler.loadFromBid(bidToken);
        }
    }

    @Override
    protected boolean isVideo() {
        // Marks this source as a video ad for the base loader.
        return true;
    }
}
