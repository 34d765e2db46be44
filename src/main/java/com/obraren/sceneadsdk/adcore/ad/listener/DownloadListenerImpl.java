package com.obraren.sceneadsdk.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * The app-download listener a Pangle (CSJ) loader hands to its ad, on behalf of that loader.
 */
public class DownloadListenerImpl implements TTAppDownloadListener {
    private final AdLoader adLoader;

    public DownloadListenerImpl(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
