package com.obraren.business.ad;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/** An ad worker that is loaded ahead of its show; the path of the show is given when it is shown. */
public class PreLoadAdWorker extends AdWorker {
    public PreLoadAdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        super(context, request, params, listener);
    }

    /** the entrance and source the show is reported with */
    public void setExtraParams(String activityEntrance, String activitySource) {
        getRequest().setActivityEntrance(activityEntrance);
        getRequest().setActivitySource(activitySource);
    }
}
