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

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;
import com.obraren.sceneadsdk.encode.EncodeUtils;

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

import unnamed.OaidManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();
    private final PrivacyCallback callback = new PrivacyCallback() {
        public void onAgreed() { got.add("agreed"); }
        public void onResult(int code) { got.add("" + code); }
    };
    private Activity activity;

    /** A new launch: the managers read what is saved (every hidden key is the same "", in the prefs named ""). */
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
        // a later launch: a channel is saved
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
    public void firstLaunchAsksTheServerThenShowsTheDialog() throws Exception {
        app.getSharedPreferences("", 0).edit().clear().commit(); // a fresh install: no channel saved
        ReflectionHelpers.setStaticField(OaidManager.class, "instance", null);
        PrivacyManager manager = launch(null);
        // the prejudge answers a natural-channel user; the answer's data field has a hidden (empty) name
        String natural = EncodeUtils.encryptAesBody("{\"\":{\"isNatureChannel\":true}}");
        try (LoopbackServer server = new LoopbackServer(body -> natural)) {
            // Bootstrap's start on a fresh install (BaseLauncher.initSceneAd) with params that set no switch, as the
            // app's builder call (SdkManager.buildSceneAdParams stops on a hidden provider path before it builds them)
            SceneAdSdk.initPreLaunch(app, SceneAdParams.builder().domain(server.url()).build());
            // its OAID answer lets the prejudge go; the OAID's "reported" flag is kept under the hidden key "" that the
            // stop-notice flag is read from, which would show the stop notice instead: keep the two apart
            app.getSharedPreferences("", 0).edit().clear().commit();
            manager.requestPrivacyAgreement(activity, callback);
            LoopbackServer.awaitMain(() -> !got.isEmpty());
            click(DialogInterface.BUTTON_NEGATIVE);
            manager.requestPrivacyAgreement(activity, callback); // still no channel: the server is asked again
            LoopbackServer.awaitMain(() -> got.size() > 2);
            click(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(Arrays.asList("0", "2", "0", "1", "agreed"), got);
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
