/*
 * Picks a concrete ad loader class from the ad type of a position config item and passes every
 * argument unchanged to its constructor. Types 1 to 4 map to banner, feed, native feed and native
 * banner loaders.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 友盟联盟广告加载器工厂
 */
public class AdLoaderFactory4 {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                        IAdListener adListener, AdWorkerParams params, String posId) {
        // A null item becomes type -1. That type, like any type outside 1 to 4, falls to default
        // and returns null, so callers must handle a null loader. For example, an item of type 3
        // yields a NativeFeedAdLoader.
        int adType = item != null ? item.getAdType() : -1;
        switch (adType) {
            case 1:
                return new BannerAdLoader2(context, adSource, item, adListener, params, posId);
            case 2:
                return new UmengFeedAd(context, adSource, item, adListener, params, posId);
            case 3:
                return new NativeFeedAdLoader(context, adSource, item, adListener, params, posId);
            case 4:
                return new UmengNativeBannerLoader(context, adSource, item, adListener, params, posId);
            default:
                return null;
        }
    }
}
