/*
 * Loads one native ad through TTAdNative, keeps the first TTNativeAd returned, wraps it in
 * CsjNativeAdData and notifies adListener. Every failure path calls loadNext and then
 * loadFailStat. Showing renders the native view, and destroy releases nativeAd before the base
 * cleanup. Advertiser information is read by reflection from a field declared on the superclass of
 * the ad's runtime class. getBidRequestParams supplies a bidding token, and a non-empty bidToken
 * is attached to the request with withBid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.CsjNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * desc   : 头条广告加载类
 */
public class TouTiaoNativeAdLoader extends BiddingAdLoader {

    /**
     * Null until a load succeeds; destroy and getAdvertisersInformation both read it.
     */
    private TTNativeAd nativeAd;

    public TouTiaoNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionName) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
    }


    @Override
    public void destroy() {
        // The guard lets destroy run before any ad has loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {

        // Needs a loaded ad whose class has a superclass declaring this field. A missing field, a
        // null nativeAd or an access failure propagates to the caller as the declared Throwable.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);
        Object object = field.get(nativeAd);
        // getDeclaredMethod with no parameter types finds only a no-argument method declared on
        // the field value's own class, not an inherited one.
        Method method = object.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(object);
    }

    @Override
    protected void requestAdAfterCountdown() {

        // Requests a single native ad of type 1 with a 600 by 257 image size and deep-link
        // support.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // The bid token is added only when present, so a non-bidding request goes out without it.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        createTTAdNative().loadNativeAd(builder.build(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                loadNext();
                // The error code and message are joined with a separator into one failure reason.
                loadFailStat(i + StringDecryptor.decrypt("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is kept, and its request id is extracted from the media
                    // extra info before wrapping.
                    nativeAd = list.get(0);
                    extractCsjRequestId(nativeAd.getMediaExtraInfo());
                    nativeAdData = new CsjNativeAdData(nativeAd, adListener, TouTiaoNativeAdLoader.this);
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    if(null != adListener){
                        adListener.onAdLoaded();
                    }
                }else{
                    // An empty or null list counts as a failure, like onError.
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                }
            }
        });
    }

    @Override
    protected String getBidRequestParams() {
        // The token comes from a slot built by buildAdSlot, not from the builder used in
        // requestAdAfterCountdown.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
    }
}
