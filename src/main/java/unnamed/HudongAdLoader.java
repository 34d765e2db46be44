/*
 * Ad loader that fetches an ad for this position from HdAdLoader, keeps the returned HdAdData, and
 * later shows it inside the banner container from AdWorkerParams. HdAdListener callbacks are
 * forwarded to the IAdListener: load, close and click map to onAdLoaded, onAdClosed and
 * onAdClicked. A failure records the reason and falls through to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 互动广告
 */
public class HudongAdLoader extends AdLoader {
    /**
     * Null until onAdLoaded runs; doShow needs it.
     */
    private HdAdData adData;

    public HudongAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        HdAdLoader.getInstance(context).loadHdAd(positionId, new HdAdListener() {
            @Override
            public void onFail(String errMsg) {
                // The failure stat is recorded before loadNext hands over to the next loader.
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onAdLoaded(HdAdData adResult) {
                adData = adResult;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onClose() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // If any piece is missing, the method returns silently, without onAdShowed or a
        // show-failure callback.
        if (adData == null || params == null || params.getBannerContainer() == null) {
            return;
        }
        adData.show(params.getBannerContainer());
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
