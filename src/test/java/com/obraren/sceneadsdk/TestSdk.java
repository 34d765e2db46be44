package com.obraren.sceneadsdk;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Starts the ad SDK for this test's Application as a fresh process would: the SDK keeps its start and its
 * ad-source registry in static fields that outlive a test.
 */
public final class TestSdk {

    public static void start(Application app, SceneAdParams params) {
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "sdkReady", false);
        ReflectionHelpers.setStaticField(AdSourceManager.class, "instance", null);
        SceneAdSdk.initFull(app, params);
    }

    /**
     * Sends the SDK's requests to {@code domain}: the domain of its params (which the app's builder sets), put here
     * once the SDK is up, so that a test's server hears none of the requests of the SDK's own start.
     */
    public static void useDomain(String domain) {
        if (SceneAdSdk.getParams() == null) {
            ReflectionHelpers.setStaticField(SceneAdSdk.class, "params", SceneAdParams.builder().build());
        }
        ReflectionHelpers.setField(SceneAdSdk.getParams(), "domain", domain);
    }

    /** Starts the SDK with the Kuaishou source keyed: its stand-in loads a position id that is a number. */
    public static void startWithKuaishou(Application app) {
        start(app, SceneAdParams.builder().build());
        SceneAdSdk.getParams().setAppKeysByAdSource("KuaiShou", "ks-app");
        AdSourceManager.requireInstance().onSourceKeysReceived(List.of("KuaiShou"));
    }
}
