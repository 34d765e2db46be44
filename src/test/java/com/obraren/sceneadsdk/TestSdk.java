package com.obraren.sceneadsdk;

import android.app.Application;
import android.os.Handler;

import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Starts the ad SDK for this test's Application as a fresh process would: the SDK keeps its start and its
 * ad-source registry in static fields that outlive a test.
 */
public final class TestSdk {

    public static void start(Application app, SceneAdParams params) {
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "sdkReady", false);
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "receiverRegistered", false);
        ReflectionHelpers.setStaticField(AdSourceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ThreadUtils.class, "sWorkHandler", null);
        SceneAdSdk.initFull(app, params);
        // the start's background task (config, OAID, login) ends with its work thread, on PeriodicLogger's hidden
        // scheduler name: let it end before the test goes on
        Handler work = ReflectionHelpers.getStaticField(ThreadUtils.class, "sWorkHandler");
        try {
            work.getLooper().getThread().join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
