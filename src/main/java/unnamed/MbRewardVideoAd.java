/*
 * Loads and shows a rewarded video through the MBridge SDK. requestAdAfterCountdown builds one
 * listener and uses it with a plain handler when bidToken is empty, or with a bid handler when it
 * is not. That listener turns SDK callbacks into adListener calls: load success resets the base
 * load timeout, a loaded video reports onAdLoaded, and a failed video goes to loadNext. doShow
 * plays whichever handler exists, passing the reward callback user id and URL-encoded extra data.
 * destroy detaches the listener from both handlers.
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
 * 激励视频广告加载器
 */

public class MbRewardVideoAd extends MobvistaBidLoader {
    /**
     * Created only when requestAdAfterCountdown runs without a bid token.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Created only when requestAdAfterCountdown runs with a bid token; doShow calls showFromBid on
     * it.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MbRewardVideoAd(Context context, AdSource positionConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, positionConfig, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardVideoHandler != null) {
            // Removing the listeners keeps late SDK callbacks from reaching adListener after
            // destroy.
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        // The SDK gets the showing activity through a WeakReference, so this call does not keep
        // the activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // Extra data is URL-encoded before the SDK receives it; a handler that was never
            // created is skipped.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void requestAdAfterCountdown() {
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + adType);
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mbridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // This first stage only resets the load timeout; onAdLoaded waits until the video
                // itself is ready.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    // Loaded is reported only once the video has loaded, so a following doShow has
                    // the video ready.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + s);
                // The next source is tried before the failure message is recorded.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                onPreloadSkipped();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // The SDK gives only a message here, so -1 is passed as the code.
                notifyAdShowFailed(-1, s);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // If the video was not fully watched, onSkippedVideo is sent before
                    // onAdClosed; with no listener only a log line is written.
                    if (!rewardInfo.isCompleteView()) {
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
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecryptor.decrypt(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };
        // Both branches use portionId, portionId2 and the same listener; they differ in calling
        // load() or loadFromBid(bidToken).
        if (TextUtils.isEmpty(bidToken)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidRewardVideoHandler.loadFromBid(bidToken);
        }

    }
}
