/*
 * Checks that the application Robolectric builds from the manifest is a BaseApplication with a
 * font scale of exactly 1, and that its start hands ToolBootstrap this same application object and
 * a non-null config.
 */
package com.obraren.wifipro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.tool.bucket.ToolBootstrap;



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
        // A delta of 0 makes the check exact, so any font scale other than 1.0 fails, however
        // close it is.
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void onCreateStartsTheToolLayer() {
        // initSdkType(NOAH_PARAMS): the tool layer holds the app and the config SdkManager built
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ToolBootstrap.getApplication());
        assertTrue(ToolBootstrap.getConfig() != null);
    }
}
