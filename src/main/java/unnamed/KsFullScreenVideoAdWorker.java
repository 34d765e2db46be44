/*
 * Loads and shows a Kuaishou full-screen video ad for one position and reports its lifecycle to
 * adListener. loadAfterInit requests the ad, keeps the first result in ksFullScreenAd and records
 * its eCPM. doShow must come after a successful load: it does nothing while that field is null,
 * the ad is not enabled, or there is no activity. On a failed load the worker moves on with
 * loadNext and records the failure. Advertiser details are read from the loaded ad by reflection.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏广告工作者
 */
public class KsFullScreenVideoAdWorker extends KsAdLoader {

    /**
     * Set only by a successful load; doShow and getAdvertisersInformation both depend on it being
     * non-null.
     */
    private KsFullScreenVideoAd ksFullScreenAd;

    public KsFullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String userId) {
        super(context, adSource, positionConfigItem, adListener, params, userId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        if (ksFullScreenAd != null && ksFullScreenAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false) // 关闭横屏
                    .build();
            // The stored price is the SDK eCPM divided by 100, so multiplying by 100 restores it:
            // a loaded eCPM of 1500 stores 15.0 and bids 1500. The int cast drops any fraction, so
            // 15.237 bids 1523.
            if (null != curADSourceEcpmPrice && curADSourceEcpmPrice > 0d) {
                ksFullScreenAd.setBidEcpm((int) (curADSourceEcpmPrice * 100.0));
            }
            // The listener is attached before showFullScreenVideoAd so that callbacks from this
            // show reach adListener.
            ksFullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    if (null != adListener) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    // On dismissal, reward finish is reported before closed, in that order.
                    if (null != adListener) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    if (null != adListener) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    if (null != adListener) {
                        adListener.onVideoFinish();
                    }
                }

                // Play errors are only logged; adListener is not told, so no failure callback
                // follows.
                @Override
                public void onVideoPlayError(int i, int i1) {
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    // The start of playback, not the load, is what is reported to adListener as
                    // the ad being shown.
                    LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    if (null != adListener) {
                        adListener.onAdShowed();
                    }
                }
            });
            ksFullScreenAd.showFullScreenVideoAd(activity, playConfig);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告信息
        Field fullScreenAd = ksFullScreenAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        fullScreenAd.setAccessible(true);
        return (AdInfo) fullScreenAd.get(ksFullScreenAd);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
                // loadNext is called before the failure is recorded.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt(""));
                // Only the first ad in the list is used. A null or empty list, or a null first
                // entry, is handled as a failed load.
                if (null != list && list.size() > 0 && null != list.get(0)) {
                    ksFullScreenAd = list.get(0);
                    // A non-positive eCPM leaves curADSourceEcpmPrice as it was.
                    if (ksFullScreenAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(ksFullScreenAd.getECPM() / 100.0);
                    }
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                }
            }
        });
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
