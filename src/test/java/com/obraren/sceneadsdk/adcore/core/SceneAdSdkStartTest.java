package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SceneAdSdkStartTest {

    @Test
    public void bootstrapOrderStartsThePreLaunchCoreThenTheFullSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "sdkReady", false);
        ReflectionHelpers.setStaticField(AdSourceManager.class, "instance", null);
        // Bootstrap.setupProcess: no channel cached yet, data collection on; then BaseLauncher.initSceneAd(app, true)
        // (the launcher's own params stop at a provider found by a hidden path, so plain params stand in)
        SceneAdSdk.initSimple(app, true);
        assertTrue(PrivacyManager.getInstance().getTrackingEnabled());
        SceneAdParams params = SceneAdParams.builder().build();
        SceneAdSdk.initPreLaunch(app, params);
        assertTrue("the core is up", SceneAdSdk.isInitialized());
        assertFalse(SceneAdSdk.isSdkReady());
        assertSame(params, SceneAdSdk.getParams());

        // Bootstrap.fetchRemoteConfig turns collection off; stopLaunch's initSceneAd(app, false) starts the full SDK
        SceneAdSdk.initCore(app, false, false);
        assertFalse(PrivacyManager.getInstance().getTrackingEnabled());
        SceneAdSdk.initFull(app, params);
        assertTrue(SceneAdSdk.isSdkReady());
        assertFalse("the pre-launch state is over", SceneAdSdk.isInitialized());
        assertNotNull(AdSourceManager.requireInstance());
    }
}
