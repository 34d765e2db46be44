package com.obraren.sceneadsdk.adcore.core.launch;

import static org.junit.Assert.assertEquals;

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
    public void launchKeepsTheCdidOfItsAdInfo() {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.start(app, SceneAdParams.builder().build());
        // the launch's ad info stands under its hidden key (""), and so does the cdid the server gave back
        String launch = "{\"\":{\"\":\"cdid-7\"}}";
        SceneAdSdk.openLaunchUrl(app, launch);
        assertEquals("cdid-7", SceneAdSdk.getCachedCdid());
    }
}
