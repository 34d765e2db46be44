package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SceneAdSdkFacadeTest {

    @Test
    public void topActivityFollowsTheScreensAndLeavingAuditModeAsksForConfigAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.initFull(app, SceneAdParams.builder().build());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(first, SceneAdSdk.getTopActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), SceneAdSdk.getTopActivity());
        second.pause().stop().destroy();
        assertNull("a closed screen is no longer on top", SceneAdSdk.getTopActivity());

        try (LoopbackServer server = new LoopbackServer(body -> "{}")) {
            NetSeverUtils.setBaseHost(server.url());
            SceneAdSdk.setDebugMode(true);
            SceneAdSdk.setDebugMode(false);
            LoopbackServer.awaitMain(() -> server.lastPath.get() != null);
            assertNotNull("the SDK config is requested again", server.lastPath.get());
        }
    }
}
