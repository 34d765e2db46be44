/*
 * Loads a native banner through the Umeng union SDK once initialization is done, wraps the result
 * as native ad data and renders it when shown. A failed load or a null ad moves on to the next
 * source through loadNext and records the failure; a successful load stores nativeAdData before
 * the listener hears of it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.api.UPushAdApi;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class BannerAdLoader2 extends NativeAdLoaderBase {

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    public BannerAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem,
                           IAdListener adListener, AdWorkerParams params, String adUnitId) {
        super(context, adSource, adConfigItem, adListener, params, adUnitId);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // Both failure paths call loadNext first and only then record the failure message.
        UMUnionSdk.loadNativeBannerAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            @Override public void onFailure(UPushAdApi.AdType adType, String msg) {
                // 错误回调，错误信息msg
                loadNext();
                loadFailStat(msg);
            }

            @Override public void onSuccess(UPushAdApi.AdType adType, UMNativeAD umNativeAD) {
                // 获取到的广告数据，用于展示界面
                if (umNativeAD == null) {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }

                // Set before onAdLoaded so the data already exists by the time the listener
                // reacts.
                nativeAdData = new UmengNativeAdData(BannerAdLoader2.this, umNativeAD, adListener);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
