/*
 * Loads an Umeng native banner ad and renders it with the NativeAdStyle28 layout. loadAfterInit
 * asks UMUnionSdk for the ad. On success it wraps the result in UmengNativeAdData as nativeAdData
 * and tells the listener it loaded. On failure, or when the ad is null, it moves to the next
 * source through loadNext and records the failure. doShow installs a render factory in params
 * before calling renderNativeView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.umeng.message.api.UPushAdApi;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdStyle28;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * @Description: 友盟 元素广告数据 广告
 * 28
 */
public class UmengNativeBannerLoader extends NativeAdLoaderBase {

    /**
     * adStyleType and nativeAd are ignored: every style maps to NativeAdStyle28 built on the given
     * container.
     */
    private static INativeAdRender createNativeAdRender(int adStyleType, Context context, ViewGroup viewGroup, NativeAd nativeAd) {
        return new NativeAdStyle28(context, viewGroup);
    }

    public UmengNativeBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String clickType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
    }

    @Override
    protected void loadAfterInit() {
        UMUnionSdk.loadNativeBannerAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UPushAdApi.AdType adType, UMNativeAD umNative) {
                if (umNative == null) {
                    // A null ad counts as a failure: loadNext runs before the failure stat is
                    // recorded, the same order as in onFailure.
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }

                // Assigned before onAdLoaded, so the listener sees nativeAdData already set.
                nativeAdData = new UmengNativeAdData(UmengNativeBannerLoader.this, umNative, adListener);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String s) {
                loadNext();
                loadFailStat(s);
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Without params no custom factory is installed, and renderNativeView runs with the render
        // setup it already has.
        if (this.params != null) {
            this.params.setCusStyleRenderFactory((adStyle, context, container, nativeAd) -> UmengNativeBannerLoader.createNativeAdRender(adStyle, context, container, nativeAd));
        }
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports this loader as a banner source.
        return AdSourceType.BANNER;
    }
}
