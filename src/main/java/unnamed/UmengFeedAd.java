/*
 * Loads a feed ad through UMUnionSdk once initialization is done, and shows it by rendering a
 * native view. A successful load wraps the result in UmengNativeAdData, stores it in the inherited
 * nativeAdData and signals onAdLoaded. A null result or a failure moves on to the next source with
 * loadNext and records a failure statistic.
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

/**
 * @Description: 友盟信息流广告
 */
public class UmengFeedAd extends NativeAdLoaderBase {

    public UmengFeedAd(Context context, AdSource loadSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, loadSource, positionConfigItem, adListener, params, moduleName);
    }

    /**
     * 开始加载广告
     */
    @Override
    protected void loadAfterInit() {
        UMUnionSdk.loadFeedAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UPushAdApi.AdType adType, UMNativeAD umNativeAD) {
                // A success callback with no ad is handled like a failure: the loader chain
                // advances and a fixed reason is recorded in place of a message.
                if (umNativeAD == null) {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                } else {
                    // The loader itself is passed in, so the ad data can refer back to this
                    // loader.
                    nativeAdData = new UmengNativeAdData(UmengFeedAd.this, umNativeAD, adListener);
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    // A null listener only skips the notification; the loaded data is still kept.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String message) {
                loadNext();
                // The SDK's failure message is recorded as is, after loadNext has been called.
                loadFailStat(message);
            }
        });
    }

    /**
     * 渲染广告
     */
    @Override
    protected void doShow(Activity activity) {
        // Renders from the nativeAdData set during loading; the activity argument is not used.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
