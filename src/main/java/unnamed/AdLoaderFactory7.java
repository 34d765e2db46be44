/*
 * Picks the AdLoader subclass for one ad slot. It reads the source type from the AdSource and the
 * numeric ad type from the position config. Only when the source type equals the single expected
 * string does it map the ad type to a loader constructor. Every branch passes the same six
 * arguments on unchanged, so the returned loader receives the caller's context, listener and
 * request parameters. An unmatched source type, an unlisted ad type, or null inputs all lead to a
 * null result, which callers must handle.
 */
package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtBannerAdLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtInterstitialLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtInterstitialLoader2;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader11;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader7;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtNativeExpressLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtRewardVideoLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtRewardVideoLoader2;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtSplashLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.InterstitialAdLoader2;
import com.obraren.sceneadsdk.gdtcore.adloaders.SplashAdLoader;

/**
 * Stateless holder for one static factory method; it is never instantiated for its work.
 */
public class AdLoaderFactory7 {

    /**
     * 创建一个广告SDK包装器
     *
     * @param context             任意上下文
     * @param adSource            广告源
     * @param positionConfigItem  广告位对象
     * @param adListener          广告监听
     * @param adWorkerParams      广告请求参数
     * @return 成功返回具体广告包装对象，否则返回null
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkType) {
        // A null adSource becomes an empty type, so the string comparison below runs without its
        // own null check.
        String currentSourceType = adSource != null? adSource.getSourceType() : "";
        // A missing config gives -1, which matches no case and so ends in the null return.
        int adType = positionConfigItem != null? positionConfigItem.getAdType() : -1;

        // The integer hash comparison is a cheap first filter. equals then confirms the match,
        // because different strings can share a hash.
        if (currentSourceType.hashCode() == 70423 && currentSourceType.equals(StringDecryptor.decrypt("dnVm"))) {

                // The handled codes are not contiguous: 3, 6 to 13, 22 and 23. Any other value,
                // such as 4, 5 or -1, reaches default.
                switch (adType) {

                    case 3:
                        return new GdtNativeExpressLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 6:
                        return new GdtRewardVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 7:
                        return new GdtLoader7(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 8:
                        return new SplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 9:
                        return new GdtInterstitialLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 10:
                        return new GdtBannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    // Case order inside a switch has no effect, so listing 12 before 11 changes
                    // nothing.
                    case 12:
                        return new InterstitialAdLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 11:
                        return new GdtLoader11(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 13:
                        return new GdtRewardVideoLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 22:
                        return new GdtSplashLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                    case 23:
                        return new GdtInterstitialLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkType);

                        // Leaves the switch and falls through to the shared null return.
                        default: break;
                }
        }

        // Reached for an unsupported source type or an unlisted ad type; no loader is created in
        // either case.
        return null;
    }
}
