/*
 * Picks the AdLoader for an ad source and a position config item. A loader is built only when the
 * source's type string equals one fixed source-type string. The config item's ad type number then
 * selects the loader class, and every constructor gets the same six arguments. Any other source
 * type, or an ad type outside 2 to 13, yields null, so callers must be ready for a null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.InterstitialLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduFullVideoAdLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.SplashLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.RewardVideoLoader2;
import com.obraren.sceneadsdk.baiducore.adloaders.BannerContainerLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.PlaceholderNativeLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader12;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader13;

/**
 * 获取某个广告平台下某种广告类型的{@link AdLoader}
 */

public class AdLoaderFactory {

    public static AdLoader create(Context context,
                                  AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                  IAdListener listener,
                                  AdWorkerParams params, String styleJson) {
        // A null adSource becomes an empty type string, so the equals call below is made on a
        // non-null value and cannot throw.
        String sourceType;
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        } else {
            sourceType = "";
        }
        // -1 stands for a missing config item; it matches no case, so a null item leads to the
        // null return even when the source type matches.
        int adType = configItem != null ? configItem.getAdType() : -1;
        if (sourceType.equals(StringDecryptor.decrypt(""))) {
            // Several numbers share one loader class: 3, 4, 5 and 9 all build
            // PlaceholderNativeLoader, and 8 and 10 both build InterstitialLoader. For example,
            // type 6 gives RewardVideoLoader2 and type 11 gives BaiduFullVideoAdLoader.
            switch (adType) {
                case 2:
                    return new SplashLoader(context, adSource, configItem, listener, params, styleJson);
                case 3:
                    return new PlaceholderNativeLoader(context, adSource, configItem, listener, params, styleJson);
                case 4:
                    return new PlaceholderNativeLoader(context, adSource, configItem, listener, params, styleJson);
                case 5:
                    return new PlaceholderNativeLoader(context, adSource, configItem, listener, params, styleJson);
                case 6:
                    return new RewardVideoLoader2(context, adSource, configItem, listener, params, styleJson);
                case 7:
                    return new BannerContainerLoader(context, adSource, configItem, listener, params, styleJson);
                case 8:
                    return new InterstitialLoader(context, adSource, configItem, listener, params, styleJson);
                case 9:
                    return new PlaceholderNativeLoader(context, adSource, configItem, listener, params, styleJson);
                case 10:
                    return new InterstitialLoader(context, adSource, configItem, listener, params, styleJson);
                case 11:
                    return new BaiduFullVideoAdLoader(context, adSource, configItem, listener, params, styleJson);
                case 12:
                    return new BaiduLoader12(context, adSource, configItem, listener, params, styleJson);
                case 13:
                    return new BaiduLoader13(context, adSource, configItem, listener, params, styleJson);
                // Unlisted numbers such as 1 or 14 fall through here and end at the null return.
                default:
                    break;
            }
        }
        // Reached both for a source type that does not match and for an unhandled ad type; no
        // exception signals which case occurred.
        return null;

    }


}
