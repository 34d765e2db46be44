/*
 * Loads one interstitial ad through KsAdSDK and shows it as a loader in the surrounding ad
 * framework. loadAfterInit keeps the first returned ad, forwards its interaction callbacks to
 * adListener, records a price from its ECPM and only then reports onAdLoaded. On an error or an
 * empty result it calls loadNext and loadFailStat instead. doShow depends on that load having
 * finished, turns the stored price back into a bid, and getAdvertisersInformation reads the loaded
 * ad's template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告
 */
public class KuaishouInterstitialLoader extends KsAdLoader {

    /**
     * 插屏广告
     */
    private KsInterstitialAd interstitialAd;

    public KuaishouInterstitialLoader(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem,
                                      IAdListener adListener, AdWorkerParams adWorkerParams, String thirdPositionId) {
        super(context, adPosition, positionConfigItem, adListener, adWorkerParams, thirdPositionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure the code and message are logged and handed to loadNext and
                // loadFailStat, and interstitialAd is left untouched.
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
                loadNext();

                loadFailStat(code + StringDecryptor.decrypt("") + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + list);
                // A null or empty list is treated as a failure, the same way as onError.
                if (list == null || list.size() == 0) {
                    loadNext();

                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }

                // Only the first ad is kept; any further ads in the list are ignored.
                interstitialAd = list.get(0);
                // Each callback is logged, and clicks, closes, shows and skips are also forwarded
                // to adListener when one is set. Page dismiss and video play events are only
                // logged.
                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + i1);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                    }
                });

                // Only a positive ECPM sets a price, which is the ECPM divided by 100, so 1250
                // becomes 12.5. A value of 0 leaves the current price as it was.
                if (interstitialAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(interstitialAd.getECPM() / 100D);
                }

                // Loaded is reported only after the listener and the price are in place, so a
                // caller that shows right away sees both.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + adNumber);
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing before a successful load, or without an activity, does nothing and reports
        // nothing.
        if (interstitialAd == null || activity == null) {
            return;
        }

        // This reverses the load-time division by multiplying by 100 and truncating to an int, so
        // 12.5 gives 1250. A null or non-positive price sends no bid.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            interstitialAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }

        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig
                .Builder()
                .build();
        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's runtime class. This needs a loaded ad, and a missing
        // field or a value that is not an AdTemplate throws to the caller.
        Field field = interstitialAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        // Returns the first adInfoList entry, or null when the template is null or its list is
        // empty.
        return adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
    }

}
