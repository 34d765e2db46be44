/*
 * Loads and shows an interstitial video, choosing the bid handler when mbBidToken is non-empty and
 * the plain handler otherwise. Both handlers share one listener that maps SDK events onto
 * adListener. doShow shows whichever handler reports itself ready, after passing the activity to
 * the SDK as a weak reference for its dialogs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MintegralInterstitialVideoAd extends MobvistaBidLoader {

    /**
     * Created only on the non-bid path of requestAdAfterCountdown.
     */
    private MBInterstitialVideoHandler interstitialVideoAd;
    /**
     * Created only on the bid path, and loaded with mbBidToken.
     */
    private MBBidInterstitialVideoHandler bidInterstitialVideoAd;


    public MintegralInterstitialVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                        AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity is handed to the SDK before any show call so its dialogs can attach to it
        // without keeping it alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
        // Each handler is checked separately and shown only when ready; one that has not finished
        // loading is skipped without any callback.
        if (interstitialVideoAd != null && interstitialVideoAd.isReady()) {
            interstitialVideoAd.show();
        }
        if (bidInterstitialVideoAd != null && bidInterstitialVideoAd.isBidReady()){
            bidInterstitialVideoAd.showFromBid();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void requestAdAfterCountdown() {
        InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // This early success only resets the load timeout; the loaded event waits for
                // onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + s);
                // Moves on to the next source first, then records the failure message.
                loadNext();

                loadFailStat(s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Called after the show event has been passed on.
                onPreloadSkipped();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // The SDK gives no numeric code here, so -1 is reported with its message.
                notifyAdShowFailed(-1, s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Video completion reports the video finish, the reward success and the reward
                // finish together, whether or not the ad is closed afterwards.
                if (adListener != null) {
                    adListener.onVideoFinish();
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    // The reward finish is reported again on close, before the closed event, so a
                    // listener can receive it twice for one view.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // Only logs whether the view was complete and the reward alert status; nothing is
                // forwarded to adListener.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + rewardInfo.isCompleteView() + StringDecryptor.decrypt("") + rewardInfo.getRewardAlertStatus());
            }
        };

        // The presence of a bid token alone decides which handler is built; both take the same two
        // ids and the shared listener.
        if (TextUtils.isEmpty(mbBidToken)){
            interstitialVideoAd = new MBInterstitialVideoHandler(context, portionId, portionId2);
            interstitialVideoAd.setInterstitialVideoListener(interstitialVideoListener);
            interstitialVideoAd.load();
        } else{
            bidInterstitialVideoAd = new MBBidInterstitialVideoHandler(context, portionId, portionId2);
            bidInterstitialVideoAd.setInterstitialVideoListener(interstitialVideoListener);
            bidInterstitialVideoAd.loadFromBid(mbBidToken);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
