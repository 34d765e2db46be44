/*
 * Loads reward video ads exactly as GdtRewardVideoLoader does and differs only in reporting
 * REWARD_VIDEO as its ad source type. Everything else is inherited unchanged.
 */
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class GdtRewardVideoLoader2 extends GdtRewardVideoLoader {

    public GdtRewardVideoLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionPolicyItem, IAdListener listener, AdWorkerParams params, String userId) {
        super(context, adSource, positionPolicyItem, listener, params, userId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
