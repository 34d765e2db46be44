/*
 * Loads and shows a full-screen video ad through the TT ad SDK, and reports it as a reward-video
 * source. requestAdAfterCountdown builds the ad slot, adding the bid token when one is present,
 * and starts the load. On success the ad is kept in fullScreenVideoAd, which doShow and
 * getAdvertisersInformation depend on, and its interaction callbacks are forwarded to adListener.
 * On error the loader moves to the next source and records the failure. getBidRequestParams
 * supplies the token used for bidding loads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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
 * scene广告sdk
 *   穿山甲全屏视频，按激励视频类型处理
 *
 */
public class AdLoaderType27 extends BiddingAdLoader {

    /**
     * Stays null until onFullScreenVideoAdLoad runs. While it is null, doShow does nothing and
     * getAdvertisersInformation throws, because it dereferences this field.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public AdLoaderType27(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdRequestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdRequestId);

    }

    @Override
    protected void doShow(Activity activity) {
        if(fullScreenVideoAd != null && activity != null){
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as a reward video even though a full-screen ad is loaded. Closing the ad fires
        // onRewardFinish to match this.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部字段，再调用其方法取得广告主信息
        Class<?> fullClass = fullScreenVideoAd.getClass();
        // Reads a private field, named by a decrypted string, from the ad object. It then calls a
        // no-argument method declared on that field's value and casts the result to JSONObject. A
        // missing field or method, or a wrong type, reaches the caller as a Throwable.
        Field mMediationManagerFieId = fullClass.getDeclaredField(StringDecryptor.decrypt(""));
        mMediationManagerFieId.setAccessible(true);
        Object o = mMediationManagerFieId.get(fullScreenVideoAd);
        Method method = o.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(o);
    }

    @Override
    protected void requestAdAfterCountdown() {
        AdSlot.Builder adSlterBuilder = new AdSlot.Builder().setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // The bid token is attached only when it is non-empty, so a non-bidding load uses the
        // plain slot.
        if (!TextUtils.isEmpty(bidToken)) {
            adSlterBuilder.withBid(bidToken);
        }

        TTAdNative ttAdNative = createTTAdNative();
        ttAdNative.loadFullScreenVideoAd(adSlterBuilder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecryptor.decrypt("") + (sceneAdId + StringDecryptor.decrypt("")+positionId + StringDecryptor.decrypt("")+code + StringDecryptor.decrypt("") + message));
                // On error the chain moves to the next ad source first, and only then records the
                // code and message for statistics.
                loadNext();

                loadFailStat(code + StringDecryptor.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt("") + (sceneAdId + StringDecryptor.decrypt("")+ positionId));
                // The ad is stored and its listeners set before onAdLoaded fires, so a show
                // started from that callback finds the field already set.
                fullScreenVideoAd = ad;
                extractCsjRequestId(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new DownloadListenerImpl(AdLoaderType27.this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") +sceneAdId+ StringDecryptor.decrypt("") + positionId);
                        if(adListener !=null){
                            adListener.onAdShowed();
                        }

                        // The floating tip shows the params' video tips, or an empty text when
                        // params is null. onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if(adListener !=null){
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        // A close always reports reward finish and then closed, whether or not
                        // onVideoComplete fired before it.
                        if(adListener !=null){
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if(adListener !=null){
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if(adListener !=null){
                            adListener.onSkippedVideo();
                        }
                    }
                });
                if(adListener !=null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt(""));
            }

            // The overload that receives the ad is left empty. Only the no-argument cached
            // callback logs.
            @Override public void onFullScreenVideoCached(final TTFullScreenVideoAd fullScreenVideoAd) {}
        });
    }

    @Override
    protected String getBidRequestParams() {
        // The token is computed from buildAdSlot(), not from the builder assembled in
        // requestAdAfterCountdown.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
