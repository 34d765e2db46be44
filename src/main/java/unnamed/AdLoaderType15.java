/*
 * Loads and shows a single interstitial express ad for one position through TTAdNative, and
 * supports bidding by attaching a bid token when one is present. A load starts in
 * requestAdAfterCountdown, which keeps the first returned ad in expressAd and renders it. The ad
 * counts as loaded only after rendering succeeds. doShow later displays that same ad, and destroy
 * releases it. Any load error, empty result or render failure hands over to loadNext so the next
 * source can try.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲 插屏模板广告的封装
 *
 */
public class AdLoaderType15 extends BiddingAdLoader {

    /**
     * Set only by a successful load callback and cleared by destroy; doShow and
     * getAdvertisersInformation read it.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Read from the position config at construction; it selects the aspect ratio used by
     * calculateExpressHeight.
     */
    private int adStyle;
    /**
     * Integer division happens before the multiply, so a width of 350 gives 350 for style 52,
     * 175*3 = 525 for style 53 and 116*2 = 232 for style 54; any other style gives 0.
     */
    private int calculateExpressHeight(int expressWidth) {
        int expressHeight = 0;
        if (adStyle == 52) {//1:1
            expressHeight = expressWidth;
        } else if (adStyle == 53) {
            expressHeight = expressWidth / 2 * 3;
        } else if (adStyle == 54) {
            expressHeight = expressWidth / 3 * 2;
        }
        return expressHeight;
    }

    public AdLoaderType15(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                          AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
        adStyle = positionConfigItem.getAdStyle();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection, then calls a no-argument declared
        // method on that field's value and casts the result to JSONObject; any reflection or cast
        // failure propagates to the caller as a Throwable.
        Field biddingInfo = expressAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        biddingInfo.setAccessible(true);
        Object mediaExtraInfo = biddingInfo.get(expressAd);

        Method getMediaExtraInfo = mediaExtraInfo.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) getMediaExtraInfo.invoke(mediaExtraInfo);
    }

    @Override
    public void destroy() {
        // The base class is released first, then the SDK ad is destroyed and dropped so a later
        // doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has loaded yet or the activity is missing.
        if (expressAd != null && activity != null) {
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Requests exactly one ad with a 350-wide express view whose height depends on adStyle;
        // the bid token is added only when non-empty, which makes this a bidding request.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, calculateExpressHeight(350))
                .setImageAcceptedSize(640, 320);
        if (!TextUtils.isEmpty(bidToken)){
            builder.withBid(bidToken);
        }
        AdSlot adSlot = builder.build();

        createTTAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s);
                // Records the failure with the code and message before falling through to the next
                // source.
                loadFailStat(i + StringDecryptor.decrypt("") + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result moves on without recording a load failure, unlike onError.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                expressAd = list.get(0);
                // The request id is pulled from the ad's media extra info before listeners are
                // attached or rendering starts.
                extractCsjRequestId(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new DownloadListenerImpl(AdLoaderType15.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The loaded callback fires here, after rendering, rather than in
                        // onNativeExpressAdLoad, so a render failure is reported as a miss instead
                        // of a load.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Rendering ends in onRenderSuccess or onRenderFail; nothing is reported as loaded
                // until one of them fires.
                expressAd.render();
            }
        });

    }

    @Override
    protected String getBidRequestParams() {
        // Builds the slot with the base class's buildAdSlot and asks the SDK's ad manager for a
        // bidding token for it.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }
}
