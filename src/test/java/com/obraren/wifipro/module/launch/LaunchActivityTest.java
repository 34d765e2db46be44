package com.obraren.wifipro.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.launch.Bootstrap;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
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
    public void launchScreenStartsTheLaunchWhichStopsAtTheHiddenStatisticsProvider() {
        ReflectionHelpers.setStaticField(Bootstrap.class, "launcher", null);
        try {
            Robolectric.buildActivity(LaunchActivity.class).setup();
            fail("the launch went past the statistics provider");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            // SdkManager.initSdkType(NOAH_LAUNCH) brings the ad SDK up; ProviderRouter finds the UrlProvider by a hidden
            // (empty) path: none, so SensorsAnalyticsHelper.init stops, before the privacy check
            assertTrue(cause.toString(), cause instanceof NullPointerException);
            assertEquals(SensorsAnalyticsHelper.class.getName(), cause.getStackTrace()[0].getClassName());
        }
        assertTrue(Bootstrap.getLauncher() instanceof SceneAdInitializer);
        assertSame(RuntimeEnvironment.getApplication(), SceneAdSdk.getApp());
    }
}
