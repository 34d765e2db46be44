/*
 * Starts LaunchActivity with the launcher cleared and checks that, even if setup throws partway,
 * the screen has by then installed a SceneAdInitializer as launcher and given the ad SDK the test
 * application.
 */
package com.obraren.wifipro.module.launch;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.launch.Bootstrap;
import com.obraren.wifipro.scenead.SceneAdInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchScreenStartsTheLaunchAndTheAdSdk() {
        // Cleared first so that the launcher found afterwards can only have been set by this
        // screen's start.
        ReflectionHelpers.setStaticField(Bootstrap.class, "launcher", null);
        try {
            Robolectric.buildActivity(LaunchActivity.class).setup();
        } catch (RuntimeException stoppedOnAHiddenName) {
            // the screen stops further on, on a hidden provider path (README, "Start the app")
        }
        // Checked after the catch, so the assertions hold whether setup finished or threw.
        assertTrue(Bootstrap.getLauncher() instanceof SceneAdInitializer);
        assertSame(RuntimeEnvironment.getApplication(), SceneAdSdk.getApp());
    }
}
