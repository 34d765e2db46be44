/*
 * Loads and shows an interstitial ad through the Meishu SDK as one ad source in the scene ad
 * framework. loadAfterInit builds a listener that keeps the ready ad, records its eCPM and
 * forwards click, show and close events to adListener. Platform errors are stored in errorCode and
 * errorMessage so that onAdError can report them after moving on to the next source. doShow works
 * only after onAdReady has stored the ad; otherwise showing fails with code -1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

public class InterstitialAdSource extends MeishuAdWorker
{

    /**
     * Kept so onAdReady can read the eCPM and destroy can release the loader.
     */
    private InterstitialAdLoader adLoader;
    /**
     * Assigned only in onAdReady and stays null until then, which showInterstitial checks.
     */
    private InterstitialAd interstitialAd;

    public InterstitialAdSource(Context context, AdSource configBean, PositionConfigBean.PositionConfigItem position,
                         IAdListener adListener, AdWorkerParams adWorkerParams, String instanceKey) {
        super(context, configBean, position, adListener, adWorkerParams, instanceKey);
    }

    @Override
    public void loadAfterInit()  {

        if (!canLoad()) {
            return;
        }

        InterstitialAdListener listener = new InterstitialAdListener()
        {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                InterstitialAdSource.this.interstitialAd = interstitialAd;
                InterstitialAdSource.this.interstitialAd.setInteractionListener(new InteractionListener()
                {
                    @Override
                    public void onAdClicked() {

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }
                });

                // An empty eCPM is replaced with a decrypted default before parsing;
                // Double.valueOf throws NumberFormatException for text that is not a number. A
                // value of 250 becomes a price of 2.5, while zero or negative values leave the
                // price unset.
                String eCPM = TextUtils.isEmpty(adLoader.eCPM())? StringDecryptor.decrypt("") : adLoader.eCPM();
                Double ecpmPrice = Double.valueOf(eCPM);
                if(ecpmPrice > 0) {
                    // the reported eCPM is scaled down by 100
                    setCurADSourceEcpmPrice(ecpmPrice / 100D);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {

                // The next source is requested before the failure is logged, and the log uses the
                // last code and message stored by onAdPlatformError.
                loadNext();
                loadFailStat(errorCode, String.format(StringDecryptor.decrypt("")
                        , errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }


            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only stores the error; reporting waits for onAdError.
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                // A render failure is reported as a show failure carrying the SDK's code and
                // message.
                notifyShowFailed(code, msg);
            }
        };

        // The loader field is assigned before loadAd so that onAdReady can read adLoader.eCPM.
        adLoader = new InterstitialAdLoader(adContext, positionId, listener);
        adLoader.loadAd();
    }


    @Override
    public void destroy() {
        super.destroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity)  {
        // Showing is deferred 500 ms on the global work thread, so the ad must be ready by the
        // time the delay ends.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> showInterstitial(activity), 500);
    }

    private void showInterstitial(Activity activity) {

        if (interstitialAd == null) {
            notifyShowFailed(-1, StringDecryptor.decrypt(""));
            return;
        }
        interstitialAd.showAd(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
