/*
 * Checks two facade behaviours of SceneAdSdk. First, getTopActivity follows activities as they are
 * set up and destroyed. Second, switching debug mode on and then off again makes
 * SdkConfigController request the SDK config from the loopback server, whose answer carries a city
 * value.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.TestSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.adcore.config.SdkConfigController;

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
        TestSdk.start(app, SceneAdParams.builder().build());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting up an activity makes it the top one.
        assertSame(first, SceneAdSdk.getTopActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), SceneAdSdk.getTopActivity());
        second.pause().stop().destroy();
        // After the second screen is destroyed, the top is null. It does not go back to the first
        // activity, which is still alive.
        assertNull("a closed screen is no longer on top", SceneAdSdk.getTopActivity());

        // the answer's data field has a hidden (empty) name
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":{\"city\":\"Hangzhou\"}}")) {
            TestSdk.useDomain(server.url());
            SceneAdSdk.setDebugMode(true);
            // The change back to off is what leads to the new config request. The test checks only
            // the fetched city, not the debug state.
            SceneAdSdk.setDebugMode(false);
            SdkConfigController config = SdkConfigController.getInstance(app);
            // The config arrives asynchronously, so the test waits on the main looper until the
            // city from the server's answer is read back.
            LoopbackServer.awaitMain(() -> "Hangzhou".equals(config.getCity()));
            assertEquals("the SDK config is asked again", "Hangzhou", config.getCity());
        }
    }
}
