package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class NativeAdWorker extends AdWorker3 {

    public NativeAdWorker(Context context, AdSource adInfoBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String shortPositionId) {
        super(context, adInfoBean, positionConfigItem, adWorkerListener, adWorkerParams, shortPositionId);
    }

    @Override
    public void doShow(Activity activity) {
        ((InteractiveNativeAd) nativeAdData).setActivity(activity);
        renderNativeInteraction(activity);
    }

}
