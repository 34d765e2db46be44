/*
 * Loads one native ad through TTAdSdk in two stages driven by the bidding base class.
 * getBidRequestParams supplies a bidding token, and requestAdAfterCountdown later loads the ad and
 * wraps it in CsjNativeAdData for doShow to render.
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

public class ToutiaoNativeLoader extends BiddingAdLoader {

    private TTNativeAd nativeAd;

    public ToutiaoNativeLoader(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String thirdPositionId) {
        super(context, adPosition, positionConfigItem, adListener, adWorkerParams, thirdPositionId);
    }

    @Override
    protected String getBidRequestParams() {
        // The token comes from the slot built by buildAdSlot, which is a different builder from
        // buildAdSlot2, the one used for the load.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }

    @Override
    protected void requestAdAfterCountdown() {
        TTAdNative adNativeLoader = createTTAdNative();
        AdSlot adSlot = buildAdSlot2();
        adNativeLoader.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                loadNext();

                loadFailStat(errorCode + StringDecryptor.decrypt("") + errorMsg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    loadNext();

                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }

                // Only the first ad is used, matching the ad count of 1 set in buildAdSlot2. Its
                // media extra info goes to extractCsjRequestId before the data wrapper is built.
                nativeAd = adList.get(0);
                extractCsjRequestId(nativeAd.getMediaExtraInfo());

                nativeAdData = new CsjNativeAdData(nativeAd, adListener, ToutiaoNativeLoader.this);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Requests a single native ad with deep links allowed and a 600 by 257 image. The bid token is
     * attached only when it is non-empty, so an unset token leads to a plain request.
     */
    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        return builder.build();
    }

    @Override
    public void destroy() {
        // The ad is destroyed before the base cleanup runs, and only if a load has set it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // Reads a declared field from the superclass of the ad's runtime class, then calls a
        // no-argument declared method on that field's value and casts the result to JSONObject. A
        // missing member or a wrong type throws to the caller.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);
        Object value =  field.get(nativeAd);

        Method method = value.getClass().getDeclaredMethod(StringDecryptor.decrypt(""));
        return (JSONObject) method.invoke(value);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }
}
