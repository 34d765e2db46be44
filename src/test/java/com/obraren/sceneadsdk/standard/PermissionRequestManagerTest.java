/*
 * Tests how PermissionRequestManager handles its permission request on different Android versions.
 * From Android 10 on, and on Android 9 when the permission is granted, it only reports the
 * permission state to DeviceActivateManager. On Android 9 without the grant, it also opens
 * PermissionStatementActivity two seconds later and keeps the request time, so a second request
 * within a day opens nothing. Singletons, the work thread and the prefs are reset before each
 * test, and the faked SDK_INT is restored after each test.
 */
package com.obraren.sceneadsdk.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The real SDK level is captured so that restoreSdk can undo the reflective changes two tests
     * make to SDK_INT before later tests run.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void fresh() {
        TestSdk.start(app, SceneAdParams.builder().build());
        // the start's background task dies on the global work thread (PeriodicLogger's hidden scheduler name gives no
        // scheduler) and takes the thread with it; the statement page below is posted to that thread: start a new one
        ReflectionHelpers.setStaticField(ThreadUtils.class, "sWorkHandler", null);
        // Clearing both singletons and the saved prefs makes each test start with no request time
        // kept from an earlier test.
        ReflectionHelpers.setStaticField(PermissionRequestManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DeviceActivateManager.class, "instance", null);
        app.getSharedPreferences("", 0).edit().clear().commit();
        DeviceActivateManager.getInstance(); // started before any grant, as in the app
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Idles the main looper so posted work runs, then reads the manager's private hasPermission
     * flag. The tests treat true as the permission state having reached the manager, whether or
     * not the permission was granted.
     */
    private boolean permissionStateReported() {
        shadowOf(Looper.getMainLooper()).idle();
        return ReflectionHelpers.getField(DeviceActivateManager.getInstance(), "hasPermission");
    }

    /**
     * Moves the shadow clock past the two-second delay, then polls up to 100 times at 10 ms each,
     * about one real second, because the page is posted from the work thread. Returns null if no
     * activity starts in that time.
     */
    private Intent statementAfterTwoSeconds() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void fromAndroid10OnTheStateIsReportedWithoutAsking() throws Exception {
        PermissionRequestManager.getInstance().requestPermission(app);
        assertTrue(permissionStateReported());
        assertNull(statementAfterTwoSeconds());
    }

    @Test
    public void onAndroid9ItAsksOnceADayAndExplainsWhy() throws Exception {
        // API 28 sends the manager down its pre-Android-10 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // the phone-state permission's name is hidden (""): not in the manifest, so the request reports it denied
        PermissionRequestManager.getInstance().requestPermission(app);
        assertTrue(permissionStateReported());
        assertEquals(PermissionStatementActivity.class.getName(), statementAfterTwoSeconds().getComponent().getClassName());

        // Only the manager instance is dropped, not the prefs. The saved request time therefore
        // survives, and the new manager sees it was asked less than a day ago.
        ReflectionHelpers.setStaticField(PermissionRequestManager.class, "sInstance", null);
        PermissionRequestManager.getInstance().requestPermission(app);
        assertNull("the request time is kept: no second request within a day", statementAfterTwoSeconds());
    }

    @Test
    public void onAndroid9AGrantedPermissionIsNotAskedFor() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Granting the permission the manager checks means it is reported without the statement
        // page opening.
        shadowOf(app).grantPermissions("");
        PermissionRequestManager.getInstance().requestPermission(app);
        assertTrue(permissionStateReported());
        assertNull(statementAfterTwoSeconds());
    }
}
