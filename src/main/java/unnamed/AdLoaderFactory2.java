/*
 * Picks a loader object for one ad position from two inputs: the ad source's type string and the
 * position's numeric ad type. The source type must equal one decrypted constant. The ad type then
 * selects one of several loader classes. Any other source, or an ad type with no case, returns
 * null, so callers have to check for null.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory2 {

    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
            IAdListener adListener, AdWorkerParams adWorkerParams,
            String posId) {
        // A null source becomes an empty string so the equals call below cannot throw. A null item
        // becomes -1, which matches no case, so it always ends in null.
        String adSourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = item != null ? item.getAdType() : -1;

        if (adSourceType.equals(StringDecryptor.decrypt(""))) {
            // Types 9 and 10 build the same interstitial loader. Types 6 and 8, and any other
            // number, break out and return null.
            switch (adType) {
                case 1:
                    return new FeedAdSource(context, adSource, item, adListener, adWorkerParams, posId);
                case 2:
                    return new RewardVideoAd2(context, adSource, item, adListener, adWorkerParams, posId);
                case 3:
                    return new SplashAd3(context, adSource, item, adListener, adWorkerParams, posId);
                case 4:
                    return new KsFullScreenVideoAdWorker(context, adSource, item, adListener, adWorkerParams, posId);
                case 5:
                    return new KsNativeAdWorker(context, adSource, item, adListener, adWorkerParams, posId);
                case 7:
                    return new KsDrawAdWorker(context, adSource, item, adListener, adWorkerParams, posId);
                case 9:
                    return new KuaishouInterstitialLoader(context, adSource, item, adListener, adWorkerParams, posId);
                case 10:
                    return new KuaishouInterstitialLoader(context, adSource, item, adListener, adWorkerParams, posId);
                default:
                    break;
            }
        }
        return null;
    }
}
