/*
 * Keeps one process-wide AdWorker that preloads the position named in the cached high eCPM config.
 * Each preload call destroys the previous worker before creating a new one. It does nothing when
 * the config or its position id is missing.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AdConfigCache;

/** 预加载高价广告到缓存池 */
public final class AdPreLoader {
    private static final AdPreLoader INSTANCE = new AdPreLoader();
    private AdWorker worker;

    public static AdPreLoader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        HighEcpmPositionConfigBean config = AdConfigCache.getHighEcpmPositionConfig();
        if (config == null || config.getAdPositionId() == null) {
            return;
        }
        if (worker != null) {
            worker.destroy();
        }
        worker = new AdWorker(SceneAdSdk.getApp(), new SceneAdRequest(config.getAdPositionId()));
        worker.preload();
    }
}
