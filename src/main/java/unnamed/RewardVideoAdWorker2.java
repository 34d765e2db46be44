/*
 * Loads and shows a rewarded video ad through the openadsdk library as one bidding ad source.
 * requestAdAfterCountdown starts the load. On success it stores the ad, builds the interaction
 * listener and reports onAdLoaded; on error it logs, moves on with loadNext and records a load
 * failure. doShow attaches the stored listener and plays the ad, and the listener maps playback
 * events onto IAdListener calls and the video tip overlay. getBidRequestParams supplies the
 * bidding token, and getAdvertisersInformation reads advertiser data from inside the loaded ad
 * object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class RewardVideoAdWorker2 extends BiddingAdLoader {

    /**
     * Set only when a load succeeds; doShow does nothing while this is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built at load time and attached again in doShow before the ad plays.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    public RewardVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String json) {
        super(context, adSource, positionConfigItem, adListener, params, json);
    }

    @Override
    protected void doShow(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            // Attaches the same listener instance again right before showing.
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field by name from the ad object and calls a no-argument method on its value,
        // which must return a JSONObject; if the field or method is missing, or the ad is not
        // loaded, the exception is thrown to the caller.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(rewardVideoAd);
        Method declaredMethod = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) declaredMethod.invoke(fieldValue);
    }

    @Override
    protected void requestAdAfterCountdown() {
        createTTAdNative().loadRewardVideoAd(buildAdSlot(),new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                // Hands over to the next source first, then records the failure code and message.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                rewardVideoAd = ad;
                // The request id is taken from the ad's extra info before any listener is
                // attached.
                extractCsjRequestId(rewardVideoAd.getMediaExtraInfo());
                // Download events from the ad are forwarded to this worker.
                ad.setDownloadListener(new DownloadListenerImpl(RewardVideoAdWorker2.this));
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG,StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the video tip text from params, or an empty string when params is
                        // null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            // On close, onRewardFinish is always sent before onAdClosed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden both when the video completes and when it fails.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        showFailStat(StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        // Only a verified reward triggers onStimulateSuccess; an unverified one is
                        // only logged.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    @Override
    protected boolean isVideo() {
        // Marks this source as a video ad for the base loader.
        return true;
    }

    @Override
    protected String getBidRequestParams() {
        // The bidding token is requested for an ad slot built the same way as the one used in the
        // load request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }
}
