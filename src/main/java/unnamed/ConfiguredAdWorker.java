/*
 * An AdLoaderType20 variant that passes every constructor argument through unchanged and then
 * fixes the template-rendered ad height.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class ConfiguredAdWorker extends AdLoaderType20 {

    public ConfiguredAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, posId);
        //模版渲染广告高度设为45
        expressHeight = 45;
    }

}
