/*
 * Loads and shows an interaction ad through TTAdSdk as a bidding loader. The bid token and the
 * load request are both built from buildAdSlot(). A successful load stores the ad in a field that
 * doShow later displays, and the SDK's dismiss, click and show callbacks are forwarded to
 * adListener. A load error passes control to the next source through loadNext and records a
 * failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.DownloadListenerImpl;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class AdLoaderType1 extends BiddingAdLoader {
    /**
     * Set only by the successful load callback; doShow does nothing while it is null, so showing
     * before loading completes silently has no effect.
     */
    private TTInteractionAd interactionAd;

    public AdLoaderType1(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String str) {
        super(context, adSource, positionConfigItem, listener, params, str);
    }
    @Override
    protected String getBidRequestParams(){
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }
    @Override
    protected void doShow(Activity activity) {
        if (interactionAd != null && activity != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    protected void requestAdAfterCountdown() {
        // Only issues the request; every result arrives later through the callbacks below, so
        // adListener may be notified long after this method returns.
        createTTAdNative().loadInteractionAd(buildAdSlot(), new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
                // The chain moves to the next source first; the failure is then recorded with the
                // code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecryptor.decrypt("") + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);

                interactionAd = ad;
                // The request id is read from the ad's media extra info right after it is stored,
                // before any interaction callback can fire.
                extractCsjRequestId(interactionAd.getMediaExtraInfo());
                interactionAd.setDownloadListener(new DownloadListenerImpl(AdLoaderType1.this));

                // Interaction callbacks are attached before onAdLoaded is reported, so once a
                // caller hears of the load, dismiss, click and show events are already being
                // forwarded.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecryptor.decrypt("") + sceneAdId + StringDecryptor.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                });
                // Reported last, after the ad, its download listener and its interaction listener
                // are all in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });

    }
}
