package com.obraren.sceneadsdk.privacyAgreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();
    private final PrivacyCallback callback = new PrivacyCallback() {
        public void onAgreed() { got.add("agreed"); }
        public void onResult(int code) { got.add("" + code); }
    };
    private Activity activity;

    /** A later launch: the attribution channel is saved (every hidden key is the same "", in the prefs named ""). */
    private PrivacyManager launch(Boolean attributed) {
        for (Class<?> c : new Class<?>[]{PrivacyManager.class, DeviceActivateManager.class,
                com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // the saved override shares the channel's key and so reads as false; the server's answer sets it
        if (attributed != null) DeviceActivateManager.getInstance().innerAttributionOverride = attributed;
        PrivacyManager manager = PrivacyManager.getInstance();
        manager.setTrackingEnabled(true, false); // data collection held back until agreed
        return manager;
    }

    @Before
    public void start() {
        TestSdk.start(app, SceneAdParams.builder().build());
        app.getSharedPreferences("", 0).edit().clear().putString("", "channel7").commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAlertDialog.reset();
    }

    private void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingIsKeptAndLetsDataBeCollected() {
        PrivacyManager manager = launch(true);
        manager.requestPrivacyAgreement(activity, callback);
        assertEquals(Arrays.asList("0"), got);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("0", "1", "agreed"), got);
        assertFalse(manager.getTrackingEnabled());

        got.clear();
        ShadowAlertDialog.reset();
        launch(true).requestPrivacyAgreement(activity, callback);
        assertEquals("the next launch agrees at once", Arrays.asList("agreed"), got);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusingReportsTwoAndKeepsCollectionHeldBack() {
        PrivacyManager manager = launch(true);
        manager.requestPrivacyAgreement(activity, callback);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("0", "2"), got);
        assertTrue(manager.getTrackingEnabled());
    }

    @Test
    public void aChannelWithoutAttributionIsAgreedWithoutTheDialog() {
        launch(null).requestPrivacyAgreement(activity, callback);
        assertEquals(Arrays.asList("agreed"), got);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withdrawingTellsTheHostWipesDataAndCloses() throws Exception {
        SceneAdSdk.getParams().setPrivacyPolicyListener(() -> got.add("withdrawn"));
        File kept = new File(app.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        launch(null).showBackPrivacyDialog(activity);
        click(DialogInterface.BUTTON_POSITIVE);
        // the process exit it queues 100 ms later must not end the test JVM
        ((Handler) ReflectionHelpers.getStaticField(ThreadUtils.class, "UI_HANDLER")).removeCallbacksAndMessages(null);
        assertEquals(Arrays.asList("withdrawn"), got);
        assertFalse(kept.exists());
        assertTrue(activity.isFinishing());
    }
}
