/*
 * Loads and shows a splash ad through the KsAdSDK load manager. loadAfterInit stores a
 * successfully loaded ad in splashAd, records its eCPM, and tells adListener it loaded. A null ad
 * or an error moves on to the next source and records a failure stat instead. doShow later builds
 * the ad's view with an interaction listener that forwards SDK events to adListener, and adds the
 * view to the container from the worker params. getAdvertisersInformation reaches into the loaded
 * ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class SplashAd3 extends KsAdLoader {

    /**
     * Set only by a successful load callback. Until then it is null, so doShow does nothing, and
     * getAdvertisersInformation dereferences it without a check.
     */
    private KsSplashScreenAd splashAd;

    public SplashAd3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams params, String adSourceConfig) {
        super(context, adSource, positionConfigItem, iAdListener, params, adSourceConfig);
    }

    @Override
    protected void doShow(Activity mActivity) {
        // Showing needs a loaded ad, params and a container. If any is missing, nothing is shown
        // and adListener is not told.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            addSplashView(mActivity, container);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK ad object to reach its AdTemplate. A missing field
        // or a wrong type propagates to the caller as a Throwable.
        Field declaredField = splashAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        declaredField.setAccessible(true);
        AdTemplate mAdTemplate = (AdTemplate) declaredField.get(splashAd);
        // Only the first adInfoList entry is returned. An absent template or an empty list yields
        // null.
        if (mAdTemplate != null && mAdTemplate.adInfoList.size() > 0) {
            return mAdTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    protected void loadAfterInit() {
        KsScene scene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + ksSplashScreenAd);
                // A null ad counts as a failure: the next source is tried first, then the failure
                // stat is recorded, and splashAd keeps its old value.
                if (null == ksSplashScreenAd) {
                    loadNext();
                    loadFailStat(StringDecryptor.decrypt(""));
                    return;
                }
                splashAd = ksSplashScreenAd;
                // The price stored is getECPM divided by 100.0, so 1250 becomes 12.5. A zero or
                // negative eCPM skips the call entirely.
                if (splashAd.getECPM() > 0){
                    //设置广告eCPM价格
                    setCurADSourceEcpmPrice(splashAd.getECPM()/100.0);
                }
                // onAdLoaded fires only after splashAd is assigned, so a show that follows has an
                // ad to use.
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("")+ code + StringDecryptor.decrypt("") + msg);
                // An error takes the same path as a null ad; the code and message are joined into
                // the failure stat.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + msg);
            }
        });
    }

    private void addSplashView(Activity mActivity, ViewGroup container) {
        // getView binds the interaction listener below to the returned view, mapping the SDK's
        // callbacks onto adListener.
        View view = splashAd.getView(mActivity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                // Show errors are only logged; adListener receives no failure or close event.
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg);
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            // A skip reports onAdClosed just like a natural end, so the listener cannot tell the
            // two apart.
            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // A null view is dropped and the container stays unchanged.
        if (view != null) {
            container.addView(view);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true; the price this relies on is set in loadAfterInit from getECPM.
        return true;
    }
}
