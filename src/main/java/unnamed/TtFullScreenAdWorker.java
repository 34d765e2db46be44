/*
 * Loads and shows a full-screen video ad through TTAdNative inside a bidding loader.
 * requestAdAfterCountdown builds an AdSlot. On load, it keeps the ad in fullScreenAd, takes a
 * request id from the ad's media extra info, and attaches a download listener plus an interaction
 * listener that passes show, click, close, completion and skip on to adListener; only then does it
 * report onAdLoaded. Errors move on to the next source with loadNext and record a failure stat.
 * doShow plays the stored ad, destroy clears it, and getBidRequestParams returns a bidding token
 * built from a new AdSlot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.app.StringDecryptor;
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
 * 全屏视频广告加载器
 */

public class TtFullScreenAdWorker extends BiddingAdLoader {

    /**
     * Set in onFullScreenVideoAdLoad. It is null before loading and after destroy, and doShow then
     * does nothing.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public TtFullScreenAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected boolean isVideo() {
        return false;
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Uses two steps of reflection: it reads a private field of the ad, then invokes a
        // no-argument declared method on that field's value and casts the result to JSONObject. It
        // throws NullPointerException if fullScreenAd is null and ClassCastException if the result
        // is not a JSONObject.
        Field f = fullScreenAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        f.setAccessible(true);
        Object cmadType = f.get(fullScreenAd);
        Method declaredMethod = cmadType.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) declaredMethod.invoke(cmadType);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the reference is dropped so later show or reflection
        // calls find no ad.
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    /**
     * 开始加载
     */
    @Override
    protected void requestAdAfterCountdown() {
        TTAdNative tTAdNative = createTTAdNative();
        AdSlot adSlot = buildAdSlot();
        tTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {

                // The error log carries the scene id, position id, SDK error code and message, so
                // a failure can be traced to its slot.
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecryptor.decrypt(""
                ) + sceneAdId + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s);
                // Hands off to the next ad source, the same way the other loaders do. The code and
                // message are joined into the failure stat.
                loadNext();

                loadFailStat(i + StringDecryptor.decrypt("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt(""
                ) + sceneAdId + StringDecryptor.decrypt("") + positionId);

                fullScreenAd = ttFullScreenVideoAd;

                // Takes the CSJ request id from the ad's media extra info as soon as the ad
                // arrives.
                extractCsjRequestId(fullScreenAd.getMediaExtraInfo());

                // The download listener is bound to this worker, so download events refer back to
                // this loader.
                fullScreenAd.setDownloadListener(new DownloadListenerImpl(TtFullScreenAdWorker.this));

                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd
                        .FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""
                        ) + sceneAdId + StringDecryptor.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the floating tip with the text from params, or an empty string
                        // when params is null. onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips()
                                : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""
                        ));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {

                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(
                                ""));
                        if (adListener != null) {
                            // On close, onRewardFinish is reported before onAdClosed, so the
                            // listener sees the reward end ahead of the close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(
                                ""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // Hides the floating tip that onAdShow displayed.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {

                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(
                                ""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

                // onAdLoaded fires only after both listeners are attached, so a show started from
                // this callback already has its callbacks in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {

                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt(""
                ));
            }

            // This overload is left empty; only the no-argument cached callback logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });

    }

    /**
     * 执行展示
     */
    @Override
    protected void doShow(Activity activity) {
        // The ad is shown only when both the ad and the activity are present; otherwise nothing
        // happens and no callback fires.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected String getBidRequestParams() {
        // Each call builds a new AdSlot with buildAdSlot, so the token matches the slot settings
        // that requestAdAfterCountdown uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),
                true, 8);
    }
}
