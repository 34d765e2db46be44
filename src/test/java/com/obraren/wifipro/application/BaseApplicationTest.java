package com.obraren.wifipro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.ToolBootstrap;
import com.obraren.tool.launch.Bootstrap;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.wifipro.scenead.SceneAdInitializer;
import com.obraren.wifipro.sdk.SdkManager;
import com.obraren.wifipro.sdk.type.SdkType;



import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void manifestApplicationStartsWithFixedFontScale() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void onCreateStartsTheToolLayer() {
        // initSdkType(NOAH_PARAMS): the tool layer holds the app and the config SdkManager built
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ToolBootstrap.getApplication());
        assertTrue(ToolBootstrap.getConfig() != null);
    }

    @Test
    public void launchBringsTheAdSdkUpAndStopsAtTheHiddenStatisticsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            SdkManager.Companion.getInstance().initSdkType(SdkType.NOAH_LAUNCH, app);
            fail("the launch went past the statistics provider");
        } catch (NullPointerException e) {
            // ProviderRouter finds the UrlProvider by a hidden (empty) path: none, so SensorsAnalyticsHelper.init stops
            assertEquals(SensorsAnalyticsHelper.class.getName(), e.getStackTrace()[0].getClassName());
        }
        assertTrue(Bootstrap.getLauncher() instanceof SceneAdInitializer);
        assertSame(app, SceneAdSdk.getApp());
    }
}
