package unnamed;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType10Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType11Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType2Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType6Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType7Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduAdType9Loader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader12;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader13;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader2;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader3;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader5;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader8;

/**
 * 获取某个广告平台下某种广告类型的{@link AdLoader}
 */

public class AdLoaderFactory {

    public static AdLoader create(Context context,
                                  AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                  IAdListener listener,
                                  AdWorkerParams params, String styleJson) {
        String sourceType;
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        } else {
            sourceType = "";
        }
        int adType = configItem != null ? configItem.getAdType() : -1;
        if (sourceType.equals(StringDecryptor.decrypt(""))) {
            switch (adType) {
                case 2:
                    return new BaiduAdType2Loader(context, adSource, configItem, listener, params, styleJson);
                case 3:
                    return new BaiduLoader3(context, adSource, configItem, listener, params, styleJson);
                case 4:
                    return new BaiduLoader8(context, adSource, configItem, listener, params, styleJson);
                case 5:
                    return new BaiduLoader5(context, adSource, configItem, listener, params, styleJson);
                case 6:
                    return new BaiduAdType6Loader(context, adSource, configItem, listener, params, styleJson);
                case 7:
                    return new BaiduAdType7Loader(context, adSource, configItem, listener, params, styleJson);
                case 8:
                    return new BaiduLoader2(context, adSource, configItem, listener, params, styleJson);
                case 9:
                    return new BaiduAdType9Loader(context, adSource, configItem, listener, params, styleJson);
                case 10:
                    return new BaiduAdType10Loader(context, adSource, configItem, listener, params, styleJson);
                case 11:
                    return new BaiduAdType11Loader(context, adSource, configItem, listener, params, styleJson);
                case 12:
                    return new BaiduLoader12(context, adSource, configItem, listener, params, styleJson);
                case 13:
                    return new BaiduLoader13(context, adSource, configItem, listener, params, styleJson);
                default:
                    break;
            }
        }
        return null;

    }


}
