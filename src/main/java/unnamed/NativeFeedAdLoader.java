/*
 * Loads one native large-banner ad through the Umeng union SDK and reports it as a feed-type
 * source. loadAfterInit issues the request. A non-null result is wrapped in UmengNativeAdData and
 * the listener is told the ad has loaded. A null result or a failure moves on to the next loader
 * and records a failure. Showing the ad renders the native view through the base class.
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

public class NativeFeedAdLoader extends NativeAdLoaderBase {
    public NativeFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
            IAdListener adListener, AdWorkerParams adWorkerParams,
            String posId) {
        super(context, adSource, item, adListener, adWorkerParams, posId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        UMUnionSdk.loadNativeLargeBannerAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UPushAdApi.AdType adType, UMNativeAD umNativeAD) {
                // A success callback that carries no ad is treated as a failure: the chain moves
                // on, and a failure stat is recorded with a decrypted reason.
                if (umNativeAD == null) {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }
                // The wrapped ad is stored in the inherited nativeAdData field before onAdLoaded
                // fires, so the data is already set when the listener runs.
                nativeAdData = new UmengNativeAdData(NativeFeedAdLoader.this, umNativeAD, adListener);
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String s) {
                // As in the null-ad branch, loadNext runs before the failure stat is recorded.
                loadNext();
                loadFailStat(s);
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }
}
