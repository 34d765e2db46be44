/*
 * Chooses an AdLoader implementation from the AdSource's source type and the position config's ad
 * type. Only one source type is recognised. For it, ad types 1 through 9 each map to a concrete
 * loader class, and every loader is built with the same six arguments. A null source or config,
 * another source type, or an ad type outside 1–9 yields null, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.app.StringDecryptor;

/**
 * desc   : 广告加载器工厂类，按广告源和广告类型创建加载器
 */
public class AdLoaderFactory9 {

    /**
     * Null arguments fall back to defaults instead of throwing; a null config ends up in the
     * default branch.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionName) {
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // -1 matches no case, so a missing config returns null.
        int adType = -1;
        if (positionConfig != null) {
            adType = positionConfig.getAdType();
        }
        AdLoader loader = null;
        if (sourceType.equals(StringDecryptor.decrypt(""))) {
            // The ad type number alone picks the class; types 1 and 5 both give reward-video
            // loaders, but of different classes.
            switch (adType) {
                case 1:
                    loader = new MintegralRewardVideoAd(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 2:
                    loader = new MintegralNativeLoader(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 3:
                    loader = new MintegralInterstitialVideoAd(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 4:
                    loader = new MintegralBannerAd(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 5:
                    loader = new MbRewardVideoAd(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 6:
                    loader = new MbSplashLoader(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 7:
                    loader = new InterstitialAdWorker2(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                case 8:
                    loader = new MBridgeFeedAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                // Types 8 and 9 build the same MBridgeFeedAdWorker with identical arguments, so
                // any difference comes only from the config it receives.
                case 9:
                    loader = new MBridgeFeedAdWorker(context, adSource, positionConfig, adListener, adWorkerParams, positionName);
                    break;
                default:
                    break;
            }
        }
        // Null whenever no source-type and ad-type pair matched.
        return loader;
    }

}
