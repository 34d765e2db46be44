/*
 * A Mintegral native loader whose show step gives the showing Activity to the loaded ad data
 * before rendering it as an interaction ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.MintegralNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class NativeAdWorker extends MintegralNativeLoader {

    public NativeAdWorker(Context context, AdSource adInfoBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String shortPositionId) {
        super(context, adInfoBean, positionConfigItem, adWorkerListener, adWorkerParams, shortPositionId);
    }

    @Override
    public void doShow(Activity activity) {
        ((MintegralNativeAdData) nativeAdData).setActivity(activity);
        // The activity is set on the data before renderNativeInteraction runs; the cast above
        // throws if the loaded data is not MintegralNativeAdData.
        renderNativeInteraction(activity);
    }

}
