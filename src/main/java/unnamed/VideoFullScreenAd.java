/*
 * Loads and shows a full-screen video ad through the TTAdSdk library, with bidding support
 * inherited from BiddingAdLoader. requestAdAfterCountdown builds a TTAdNative and an AdSlot and
 * requests the ad. On load it stores the ad, extracts the request id, attaches a download listener
 * and an interaction listener, then reports onAdLoaded. An error tries the next source and records
 * a failure stat. doShow re-attaches the stored listener and shows the ad on the given Activity.
 * getBidRequestParams produces a bidding token from the same kind of AdSlot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 *   穿山甲全屏视频广告
 */
public class VideoFullScreenAd extends BiddingAdLoader {

    /**
     * Assigned in the load callback. doShow returns early while it is null, and
     * getAdvertisersInformation dereferences it directly.
     */
    private TTFullScreenVideoAd   fullScreenAd;
    /**
     * Built inside the load callback, attached there, and attached again in doShow right before
     * showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public VideoFullScreenAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams params, String adSourceConfig) {
        super(context, adSource, positionConfigItem, iAdListener, params, adSourceConfig);
    }

    @Override
    protected void doShow(Activity mActivity) {
        // Showing needs both a loaded ad and a non-null Activity; otherwise it returns silently
        // without notifying adListener.
        if (fullScreenAd == null || mActivity == null){
            return;
        }

        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenAd.showFullScreenVideoAd(mActivity);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Two reflective steps follow: read a non-public field of the ad object, then invoke a
        // no-argument declared method on that field's value. The result is cast to JSONObject. A
        // missing member, a null field value or a non-JSONObject result throws to the caller.
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(fullScreenAd);
        Method infoMethod = fieldValue.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) infoMethod.invoke(fieldValue);
    }

    @Override
    protected void requestAdAfterCountdown() {
        // createTTAdNative and buildAdSlot come from the base loader; the same buildAdSlot also
        // feeds getBidRequestParams.
        TTAdNative mTTAdNative = createTTAdNative();
        //创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                fullScreenAd = ad;
                // The request id is taken from the ad's media extra info right after load, before
                // any listener is attached.
                extractCsjRequestId(fullScreenAd.getMediaExtraInfo());
                // Download events are reported back to this loader through DownloadListenerImpl.
                fullScreenAd.setDownloadListener(new DownloadListenerImpl(VideoFullScreenAd.this));// 设置广告下载监听
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                        if (adListener != null){
                            adListener.onAdShowed();
                        }
                        // Shows the float tip with the params' video tips text, or with an empty
                        // string when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Closing always reports onRewardFinish before onAdClosed, whether the
                        // video finished or was skipped.
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null){
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null){
                            adListener.onVideoFinish();
                        }
                        // The float tip is hidden here on completion; the skip and close callbacks
                        // do not call hideTip.
                        VideoAdFloatController.getIns(application).hideTip();

                    }


                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }

                };
                // Attached at load as well as in doShow, so callbacks are wired even before a show
                // is requested.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the ad, its request id and both listeners are in
                // place.
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecryptor.decrypt("") + sceneAdId+ StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("")+ code + StringDecryptor.decrypt("") + message);
                // The next source is tried first, then the code and message are joined into the
                // failure stat.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cached callback only logs; the overload that receives the ad
                // does nothing.
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecryptor.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected String getBidRequestParams() {
        // Requests a bidding token for a freshly built AdSlot, passing true and 8 through to
        // getBiddingToken as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected boolean isVideo() {
        // Marks this loader as a video ad source.
        return true;
    }


}
