/*
 * Native interstitial variant of GdtLoader7. It reuses that class's loading, bid notifications and
 * cleanup, and changes only the ad type it reports and the way the ad is shown.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 广点通 - 原生插屏
 */
public class GdtLoader11 extends GdtLoader7 {

    public GdtLoader11(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Classes this loader's ads as INTERACTION instead of the type used by the parent.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void doShow(Activity activity) {
        // Draws the loaded native data with renderNativeInteraction instead of the parent's
        // renderNativeView, so a load must have succeeded first.
        renderNativeInteraction(activity);
    }
}
