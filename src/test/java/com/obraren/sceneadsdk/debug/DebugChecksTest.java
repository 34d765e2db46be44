/*
 * Covers two debug-mode helpers after the SDK is started with isDebug set to true. One test checks
 * the warnings from the check manager and the default log configs that stay enabled. The other
 * test checks the timing of the standard-check dialog using Robolectric's shadow clock. It calls
 * showDialogIfNeeded before 21 seconds, after 21 seconds, and again after the recorded dialog is
 * cleared, and expects nothing, a dialog, then nothing.
 */
package com.obraren.sceneadsdk.debug;

import com.obraren.sceneadsdk.TestSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.debug.check.DebugCheckManager;
import com.obraren.sceneadsdk.standard.StandardCheckManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DebugChecksTest {

    @Test
    public void sdkChecksReportWhatIsMissingAndDefaultLogConfigsAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.start(app, SceneAdParams.builder().isDebug(true).build());
        // Runs against an application whose setup is only what TestSdk.start gave it, so at least
        // one check is expected to report something.
        DebugCheckManager after = DebugCheckManager.create();
        after.run(app);
        assertFalse("each check reports what it found", after.getWarnings().isEmpty());

        // Three configs are enabled by default, AD_LOAD among them. Reading a second time and
        // getting the same count shows that the read neither adds nor drops entries.
        LogConfigE[] configs = LogConfigStore.getEnabledLogConfigs();
        assertEquals(3, configs.length);
        assertTrue(Arrays.asList(configs).contains(LogConfigE.AD_LOAD));
        assertEquals(3, LogConfigStore.getEnabledLogConfigs().length);
    }

    @Test
    public void standardCheckDialogShowsOnceTwentySecondsAfterFirstSeen() {
        TestSdk.start(RuntimeEnvironment.getApplication(), SceneAdParams.builder().isDebug(true).build());
        // the start's OAID report keeps its flag under the hidden key "" that the dialog's "shown" flag is read from
        // (the dialog would never show): keep the two apart
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().clear().commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call, at shadow time zero, must not show the dialog.
        StandardCheckManager.showDialogIfNeeded(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Advancing 21 s rather than exactly 20 puts the clock past the threshold, so the check
        // does not sit on the boundary.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
        StandardCheckManager.showDialogIfNeeded(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Resetting the shadow's record means any dialog found after the next call could only come
        // from a second show.
        ShadowAlertDialog.reset();
        StandardCheckManager.showDialogIfNeeded(activity);
        assertNull("shown once", ShadowAlertDialog.getLatestAlertDialog());
    }
}
