/*
 * Bidding loader for draw-feed video ads from the TTAdSdk: after the countdown it requests ads,
 * keeps the first, wraps it as CsjNativeAdData and notifies the listener, while errors and empty
 * lists move to the next source. That ad object is later used for showing, destroying and reading
 * advertiser data by reflection; bid request params come from an SDK bidding token, and rendering
 * switches to a VideoDrawStyle when a banner container was supplied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.CsjNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtDrawFeedLoader extends BiddingAdLoader {

    public TtDrawFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String unitId) {
        super(context, adSource, adConfigItem, adListener, adWorkerParams, unitId);
    }

    @Override
    protected void requestAdAfterCountdown() {
        final TTAdNative ttAdNative = createTTAdNative();
        final AdSlot adSlot = buildAdSlot();
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + message);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list counts as a failed load, the same as onError.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }

                // Only the first ad is kept; any others in the list are dropped.
                drawFeedAd = ads.get(0);
                extractCsjRequestId(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);

                nativeAdData = new CsjNativeAdData(drawFeedAd, adListener, TtDrawFeedLoader.this);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Holds the loaded ad; it stays null until a successful load and is destroyed before the
     * superclass cleanup runs.
     */
    private TTDrawFeedAd drawFeedAd;

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity is handed to the ad for app-download handling only when one is given;
        // rendering happens either way.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected String getBidRequestParams() {
        // Builds a fresh AdSlot on each call and returns the SDK's bidding token as the bid
        // request parameters.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a field declared two superclasses above the ad's runtime class, calls a
        // no-argument method on that field's value and casts the result to JSONObject; a missing
        // member or wrong type surfaces as an exception to the caller.
        Field field = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);

        Object nativeResponse = field.get(drawFeedAd);
        Method getAdResponse = nativeResponse.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) getAdResponse.invoke(nativeResponse);
    }


    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        iNativeAdRender = super.wrapperRender(iNativeAdRender);

        // A render the superclass already made a VideoDrawStyle is returned unchanged.
        if (iNativeAdRender instanceof VideoDrawStyle) {
            return iNativeAdRender;
        }

        ViewGroup viewGroup = params == null ? null : params.getBannerContainer();
        // Without params or a banner container the existing render is kept.
        if (viewGroup == null) {
            return iNativeAdRender;
        } else {
            VideoDrawStyle videoDrawStyle = new VideoDrawStyle(application, viewGroup);
            //设置按钮的颜色
            if(params.getDrawVideoBtnColors() != null){
                videoDrawStyle.setBtnBackgroundColors(params.getDrawVideoBtnColors());
            }
            if(params.getDrawVideoBtnTextColor() != 0){
                videoDrawStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());
            }

            return videoDrawStyle;
        }
    }

}
