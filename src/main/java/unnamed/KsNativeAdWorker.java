/*
 * Loads one native ad through the Ks SDK load manager and passes it to the base loader as
 * nativeAdData, wrapped in KsNativeAdWrapper. A load error or an empty result hands off to the
 * next source with loadNext and records a failure stat. A success stores the ad's eCPM divided by
 * 100 as the current price and tells adListener the ad is loaded. At show time the price is
 * multiplied back by 100 and set as the bid before the native view is rendered.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.KsNativeAdWrapper;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @Decription 快手原生广告加载与填充
 */
public class KsNativeAdWorker extends KsAdLoader {


    /**
     * Holds the loaded ad, which getAdvertisersInformation reads by reflection. It stays null
     * until onNativeAdLoad succeeds.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        KsScene scene = createSceneBuilder().build();
        loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            @Override
            public void onError(int i, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                // On failure, control passes to the next ad source in the chain. The error code
                // and message are joined into the failure stat.
                loadNext();

                loadFailStat(i + StringDecryptor.decrypt("") + s);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null list, an empty list or a null first element is treated like a load error.
                // Only the first ad is ever used.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();

                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }
                ksNativeAd = list.get(0);
                nativeAdData = new KsNativeAdWrapper(ksNativeAd, adListener);
                // The price is set only for a positive eCPM: 1500 becomes 15.0. A zero or negative
                // value leaves the price unset, and doShow then skips setting the bid.
                if (ksNativeAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(ksNativeAd.getECPM() / 100d);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Reverses the division from loading: a price of 15.0 becomes a bid of 1500. The int cast
        // truncates, so 15.237 becomes 1523.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            if (nativeAdData instanceof KsNativeAdWrapper) {
                KsNativeAd ksNativeAd = ((KsNativeAdWrapper) nativeAdData).getKsNativeAd();
                if (ksNativeAd != null) {
                    ksNativeAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
            }
        }
        renderNativeView();
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad by reflection. If no ad has loaded, this throws
        // NullPointerException, and a missing field throws NoSuchFieldException; both reach the
        // caller through throws Throwable.
        Field f = ksNativeAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        f.setAccessible(true);
        return (AdInfo) f.get(ksNativeAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
