/*
 * Builds the ad loader for one ad source and position. It reads the source type from the AdSource
 * and the numeric ad type from the position config. Only when the source type equals one decrypted
 * constant does it pick a loader class by ad type. Every chosen loader gets the same six
 * constructor arguments unchanged. Callers must handle a null return, which comes from any other
 * source type, an unlisted ad type, or a null position config (the ad type then stays -1).
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.app.StringDecryptor;

public class AdLoaderFactory3 {

    /**
     * A null adSource or positionConfigItem does not throw here: the source type falls back to an
     * empty string and the ad type to -1, so no case below can match. Example: matching source
     * type with ad type 23 yields AdLoaderType16, the same class as type 16.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String clickType) {
        String adSourceType = "";
        if (adSource != null) {
            adSourceType = adSource.getSourceType();
        }

        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        //按广告类型选择加载器，仅支持一种广告源
        AdLoader loader = null;
        // Any source type other than the decrypted constant skips the switch entirely and leaves
        // loader null.
        if (adSourceType.equals(StringDecryptor.decrypt(""))) {
            // Types 3, 9, 10, 11, 13, 14, 18, 19, 24, anything below 1 and anything above 27 reach
            // default and leave loader null. Types 16 and 23 share AdLoaderType16, and types 25
            // and 26 share VideoFullScreenAd.
            switch (adType) {
                case 1:
                    loader = new AdLoaderType1(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 2:
                    loader = new RewardVideoAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 4:
                    loader = new TouTiaoNativeAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 5:
                    loader = new TTFullScreenVideoAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 6:
                    loader = new ToutiaoNativeLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 7:
                    loader = new SplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 8:
                    loader = new TtDrawFeedLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 12:
                    loader = new TtFullScreenAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 15:
                    loader = new AdLoaderType15(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 16:
                    loader = new AdLoaderType16(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 17:
                    loader = new AdLoaderType17(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 20:
                    loader = new AdLoaderType20(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 21:
                    loader = new ConfiguredAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 22:
                    loader = new SplashAd2(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 23:
                    loader = new AdLoaderType16(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 25:
                    loader = new VideoFullScreenAd(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 26:
                    loader = new VideoFullScreenAd(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 27:
                    loader = new AdLoaderType27(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                default:
                    break;
            }
        }

        // Null here means no loader matched, either on the source type or on the ad type.
        return loader;
    }
}
