/*
 * Forwards an ad launch to the service implementation that ModuleService returns for
 * ITuiaAdService, passing every argument through unchanged.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

/**
 * 推啊广告启动器
 */
public class TuiaAdLauncher {

    /**
     * 启动推啊广告
     * @param context            上下文
     * @param sceneInseretId     场景插入id
     * @param showAdType         广告类型
     * @param sceneAdPath        广告路径
     *
     */
    public static void launch(Context context, String sceneInseretId, int showAdType, SceneAdPath sceneAdPath) {
        // The service is looked up again on every call; nothing is cached here.
        ITuiaAdService ITuiaAdService = ModuleService.getService(ITuiaAdService.class);
        ITuiaAdService.launchTuia(context, sceneInseretId, showAdType, sceneAdPath);
    }

}
