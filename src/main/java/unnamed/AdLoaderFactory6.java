/*
 * Picks an ad loader implementation from an ad source and a position config item. It returns a
 * HudongAdLoader only when the source type equals a decrypted constant and the ad type is 1. Every
 * other case returns null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

//广告Loader的工厂类
public class AdLoaderFactory6 {

    //创建广告Loader
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener listener, final AdWorkerParams adWorkerParams, String sceneAdId) {
        // A null source gives a non-null type, so the equals call below is never made on null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config item gives -1, which can never match the ad type 1 tested below.
        final int newAdType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(com.obraren.app.StringDecryptor.decrypt("")) && newAdType == 1) {
            return new HudongAdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
        }

        // Callers must handle null, which is returned for every other source type and ad type
        // pair.
        return null;
    }


}
