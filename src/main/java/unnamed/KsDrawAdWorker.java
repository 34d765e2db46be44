/*
 * Loads one draw-style video ad through KsAdSDK, reports it as a FEED source that supports ECPM,
 * and shows it by adding its view to the banner container. The load callback stores the ad, wires
 * its click, show and video-end events to the IAdListener, and scales its ECPM before announcing
 * the load. doShow later passes that price back as the bid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import java.util.List;

/**
 * 快手Draw视频广告
 */
public class KsDrawAdWorker extends KsAdLoader {
    /**
     * Set by onDrawAdLoad; null until a load succeeds.
     */
    private KsDrawAd drawAd;

    public KsDrawAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // adNum(1) asks for a single ad, which is why only the first list element is used.
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().adNum(1).build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Moves to the next source, then records the error as code and message joined by a
                // dash; code 5 with message "x" gives "5-x".
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // A null list, an empty list, or a null first element moves to the next source
                // without recording a failure stat.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    return;
                }
                drawAd = list.get(0);
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
                // A zero or negative ECPM leaves the price unset; otherwise it is divided by 100,
                // so 1500 becomes 15.0.
                if (drawAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(drawAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // If the ad, activity, params or container is missing, the method returns without any
        // callback.
        if (drawAd == null || activity == null || params == null || params.getBannerContainer() == null) {
            return;
        }
        // Reverses the load-time scaling, so 15.0 becomes a bid of 1500; the int cast truncates
        // any fraction.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            drawAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }
        params.getBannerContainer().addView(drawAd.getDrawView(activity));
    }
}
