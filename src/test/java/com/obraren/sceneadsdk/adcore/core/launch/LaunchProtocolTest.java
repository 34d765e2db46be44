package com.obraren.sceneadsdk.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchProtocolTest {

    @Test
    public void launchKeepsTheCdidOfItsAdInfoThenPassesTheChainThatNoHandlerTakes() {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.start(app, SceneAdParams.builder().build());
        // the launch's ad info stands under its hidden key (""), and so does the cdid the server gave back
        String launch = "{\"\":{\"\":\"cdid-7\"}}";
        SceneAdSdk.openLaunchUrl(app, launch);
        assertEquals("cdid-7", SceneAdSdk.getCachedCdid());
        // every handler compares the launch's type with a hidden name (""), which no launch has: none takes it
        assertFalse(LaunchChain.launch(app, launch));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
