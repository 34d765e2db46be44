/*
 * Requests, holds and shows a full-screen video ad from the bytedance openadsdk as a bidding
 * loader. getBidRequestParams produces a bidding token from an ad slot. requestAdAfterCountdown
 * then loads the ad, attaching the server bid token when bidToken is set. On load, the ad is
 * stored, its request id is extracted, and the download and interaction listeners are attached
 * before adListener hears onAdLoaded. A floating tip is shown when the ad shows and hidden when
 * the video completes.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 头条穿山甲SDK-全屏
 */
public class TTFullScreenVideoAdWorker extends BiddingAdLoader {

    /**
     * Assigned in onFullScreenVideoAdLoad. doShow skips while it is null, and
     * getAdvertisersInformation needs it set.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public TTFullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String userId) {
        super(context, adSource, positionConfigItem, adListener, params, userId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            // No listener is set at show time; callbacks come from the one attached when the ad
            // loaded.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告主信息
        Field adField = fullScreenAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        adField.setAccessible(true);
        Object innerAd = adField.get(fullScreenAd);
        Method infoMethod = innerAd.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) infoMethod.invoke(innerAd);
    }

    @Override
    protected void requestAdAfterCountdown() {
        //设置广告请求参数
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // A null or empty bidToken makes a plain request; otherwise the token ties this load to
        // the server-side bid.
        if (!TextUtils.isEmpty(bidToken)) {
            // 设置service端竞价token
            adSlotBuilder.withBid(bidToken);
        }
        createTTAdNative().loadFullScreenVideoAd(adSlotBuilder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                // loadNext is called before loadFailStat.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt(""));
            }

            // This overload is left empty; only the no-argument version logs caching.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                fullScreenAd = ttFullScreenVideoAd;
                // The request id is read from the ad's media extra info as soon as the ad arrives,
                // before the listeners are set.
                extractCsjRequestId(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new DownloadListenerImpl(TTFullScreenVideoAdWorker.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // With null params, the tip text falls back to an empty string.
                        VideoAdFloatController.getIns(application).showTip(null != params ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (null != adListener) {
                            // On close, reward finish is reported before closed, in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                        // The tip shown in onAdShow is hidden here, on video completion.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // Called last, so every listener is attached before the caller learns the ad is
                // ready.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getBidRequestParams() {
        // 创建广告位配置
        AdSlot adSlot = buildAdSlot();
        TTAdManager adManager = TTAdSdk.getAdManager();
        // The token is built from the slot returned by buildAdSlot, not from the slot assembled in
        // requestAdAfterCountdown.
        return adManager.getBiddingToken(adSlot, true, 8);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
