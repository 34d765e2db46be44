package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.app.StringDecryptor;

public class AdLoaderFactory3 {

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
        if (adSourceType.equals(StringDecryptor.decrypt(""))) {
            switch (adType) {
                case 1:
                    loader = new AdType1Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 2:
                    loader = new AdType2Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 4:
                    loader = new AdType4Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 5:
                    loader = new AdType5Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 6:
                    loader = new AdType6Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 7:
                    loader = new AdType7Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 8:
                    loader = new AdType8Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 12:
                    loader = new AdType12Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 15:
                    loader = new AdType15Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 16:
                    loader = new AdType16Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 17:
                    loader = new AdType17Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 20:
                    loader = new AdType20Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 21:
                    loader = new AdType21Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 22:
                    loader = new AdType22Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 23:
                    loader = new AdType23Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 25:
                    loader = new AdType25Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 26:
                    loader = new AdType26Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                case 27:
                    loader = new AdType27Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, clickType);
                    break;
                default:
                    break;
            }
        }

        return loader;
    }
}
