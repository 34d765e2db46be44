/*
 * Robolectric tests of the permission flow: PermissionRequestBuilder with a guide message and a
 * two-day retry interval, and PermissionDialogHelper's explanation dialog. Every callback adds one
 * line of text to events, in order, so the tests compare exact sequences. The first test takes the
 * camera through a guided request ending in a refusal, then a remembered refusal that is skipped
 * within the interval, then a grant. The other tests check that a granted permission asks nothing
 * and that the explanation dialog confirms, denies and proceeds as its intervals and the user's
 * choice require.
 */
package com.obraren.business.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.utils.permission.PermissionGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AccountService;
import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private final List<String> events = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        public void onGranted(List<String> list) { events.add("granted " + list); }
        public void onRequestNeeded(List<String> list) { events.add("request " + list); }
        // The result line records all, granted and denied, but not the permanently denied list.
        public void onResult(boolean all, List<String> granted, List<String> denied, List<String> forever) {
            events.add("result " + all + " " + granted + " " + denied);
        }
        public void onSkipped(List<String> list) { events.add("skipped " + list); }
    };

    private void request(FragmentActivity activity) {
        new PermissionRequestBuilder().setPermissions(Manifest.permission.CAMERA).setGuideMessage("Camera scans WiFi codes")
                .setIntervalMillis(TimeUnit.DAYS.toMillis(2)).setCallback(callback).request(activity);
        // Idling 300 ms of main-looper time lets the request's delayed steps run before the test
        // reads events.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void explainsRequestsThenRespectsTheRetryIntervalAndReportsGrants() {
        // The registry's default service is a dynamic proxy: it answers getApplicationContext with
        // the test application and returns null for every other method.
        ServiceRegistry.getInstance().defaultService = (AccountService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AccountService.class}, (p, m, a) -> m.getName().equals("getApplicationContext") ? RuntimeEnvironment.getApplication() : null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String camera = Manifest.permission.CAMERA;

        request(activity);
        // With a guide message set, the request also starts PermissionGuideActivity.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(camera, asked.requestedPermissions[0]);
        // Robolectric records permission prompts but does not answer them, so the denial is
        // delivered by hand.
        activity.onRequestPermissionsResult(asked.requestCode, new String[]{camera}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The request event comes first and the denied result comes last.
        assertEquals(Collections.singletonList("request [" + camera + "]"), events.subList(0, 1));
        assertEquals("result false [] [" + camera + "]", events.get(events.size() - 1));

        // a refusal is remembered: within the interval the permission is not asked again
        PermissionHelper.handleDeniedPermissions(Collections.singletonList(camera));
        events.clear();
        request(activity);
        // Within the two-day interval the request is skipped, yet it still ends with a denied
        // result.
        assertEquals("skipped [" + camera + "]", events.get(0));
        assertEquals("result false [] [" + camera + "]", events.get(1));

        shadowOf(activity.getApplication()).grantPermissions(camera);
        events.clear();
        request(activity);
        // Once the permission is granted, granted is the first event and no prompt is needed.
        assertEquals("granted [" + camera + "]", events.get(0));
    }

    @Test
    public void aRequestWithoutACallbackForAGrantedPermissionAsksNothing() {
        com.obraren.secondsenjoy.MainFragmentTest.useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No callback is set; the test only checks that no prompt was made.
        new PermissionRequestBuilder().setPermissions(Manifest.permission.CAMERA).request(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void explainDialogConfirmsOrIsDeclinedOnceAndTheRetryIntervalDenies() {
        com.obraren.secondsenjoy.MainFragmentTest.useApp();
        Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        // Most calls use a one-day interval; the later ones use 1 ms, so refusals recorded earlier
        // are already outside it.
        long day = TimeUnit.DAYS.toMillis(1);
        String camera = Manifest.permission.CAMERA;
        PermissionDialogHelper helper = PermissionDialogHelper.getInstance();
        PermissionDialogHelper.Callback2 callback = new PermissionDialogHelper.Callback2() {
            public void onConfirm() { events.add("confirm"); }
            public void onDenied() { events.add("denied"); }
            public void onProceed() { events.add("proceed"); }
        };

        helper.showPermissionDialog(callback, day, camera);
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the explanation reports confirm.
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // refused within the interval: denied without asking
        helper.handleResults(Collections.emptyList(), Collections.singletonList(camera), Collections.emptyList());
        helper.showPermissionDialog(callback, day, camera);
        // location (the tip's permission) refused within the interval: denied for any permission
        helper.handleResults(Collections.emptyList(), Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), Collections.emptyList());
        helper.showPermissionDialog(callback, day, Manifest.permission.RECORD_AUDIO);
        // With a 1 ms interval the earlier refusals have expired, so the explanation shows again,
        // and declining it reports denied.
        helper.showPermissionDialog(callback, 1, Manifest.permission.RECORD_AUDIO);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // once declined, the explanation is not shown again
        helper.showPermissionDialog(callback, 1, Manifest.permission.RECORD_AUDIO);
        // The five events are confirm from the first dialog, denied for the camera and the
        // location refusals, denied for the declined dialog, and then proceed.
        assertEquals(java.util.Arrays.asList("confirm", "denied", "denied", "denied", "proceed"), events);
    }
}
