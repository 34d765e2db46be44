/*
 * Drives the new-user flow under Robolectric. The first test builds a launch activity, starts the
 * ad SDK and puts CommonPageService in the registry under CommerceService's name. It then resets
 * the flow singleton and the bus channels, and points the SDK at a loopback server that answers
 * "{}". It runs the splash preload and the wallpaper check, expects a start of
 * ARouterShellActivity, and expects onFinish(true) only after a bus post. The second test calls
 * onShowNewUserPop before and after a stored flag is set, and tells the tip dialogs apart by
 * whether they can be cancelled and how many rows they have.
 */
package com.obraren.business.service.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.obraren.business.module.freewifi.FreeWiFiTipManager;
import com.obraren.page.CommonPageService;
import com.obraren.page.arouter.ARouterShellActivity;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.secondsenjoy.MainFragmentTest;
import com.obraren.tool.core.bus.EventBus2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallback;
import unnamed.AppConfigFlags;
import unnamed.CommerceService;
import unnamed.MmkvStore;
import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    @Test
    public void newUserGoesFromTheSplashInterstitialToTheSpeedUpPageThenItsInterstitial() throws Exception {
        MainFragmentTest.useApp();
        // setup() takes the activity through create, start and resume; the flow starts its next
        // page from it, and that intent is read back from its shadow.
        FragmentActivity launch = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestSdk.start(launch.getApplication(), SceneAdParams.builder().build());
        // the page launch service's class name is hidden: the registry gets its implementation under its type
        Map<String, ActivityCallback> services = ReflectionHelpers.getStaticField(ServiceRegistry.class, "serviceInstances");
        // The registry maps canonical type names to instances, so any lookup of CommerceService
        // now gets CommonPageService; the finally block removes the entry so later tests don't
        // find it.
        services.put(CommerceService.class.getCanonicalName(), new CommonPageService());
        // Nulling the static field makes getNewUserService build a new process instead of reusing
        // one, with its state, from an earlier test.
        ReflectionHelpers.setStaticField(NewUserProcess.class, "mNewUserProcess", null);
        // a fresh process: the bus keeps each channel's last value, and every hidden channel name is ""
        ((Map<?, ?>) ReflectionHelpers.getStaticField(EventBus2.class, "CHANNELS")).clear();
        // Records each onFinish argument in call order, so one assertion checks both that it fired
        // exactly once and that it reported true.
        List<Boolean> finished = new ArrayList<>();
        // try-with-resources closes the server even when an assertion fails.
        try (LoopbackServer server = new LoopbackServer(body -> "{}")) {
            TestSdk.useDomain(server.url());
            AppConfigFlags.setConfigEnabled(false); // a release build
            INewUserService flow = NewUserProcess.getNewUserService();
            flow.observeNewUser(new NewUserListener() {
                public void onFinish(boolean isNewUser) { finished.add(isNewUser); }
                public void onFinishSetWallPaper(boolean isSuccess) { }
            });
            flow.preLoadPlaqueAfterSplash(); // the interstitial's position is hidden: it loads nothing
            flow.checkWallPaper(launch);
            // Runs whatever the preload and the check queued on the main looper before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // the interstitial could not show: the new user goes on to the speed-up page, and is new no more
            Intent speedUp = shadowOf(launch).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so it is read once here.
            assertEquals(ARouterShellActivity.class.getName(), speedUp.getComponent().getClassName());
            assertTrue(NewUserStore.isNewUser());
            // onFinish has not fired yet: the flow is still waiting for the speed-up page's event.
            assertTrue(finished.isEmpty());
            // the speed-up page ends asking for its interstitial (the hidden value ""): none loaded, the flow ends
            EventBus2.post("", "");
            // Idles so that anything the post queued on the main looper runs before the list is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(true), finished);
        } finally {
            // Restores the enabled flag even when an assertion failed, so later tests don't run as
            // a release build.
            AppConfigFlags.setConfigEnabled(true);
            services.remove(CommerceService.class.getCanonicalName());
        }
    }

    /**
     * Counts the children of the dialog layout's root, the first child of the content frame; the
     * tests use it to tell variants apart, for example 2 for a tip and its button and 3 with the
     * video hint. It throws if that root is missing or is not a ViewGroup.
     */
    private static int rows(Dialog dialog) {
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildCount();
    }

    @Test
    public void freeWiFiTipsShowAsAskedAndTheNewUserTipOnlyWhenSwitchedOn() {
        MainFragmentTest.useApp();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With the flag unset, no dialog is shown, so getLatestDialog is still null.
        NewUserProcess.getNewUserService().onShowNewUserPop(main.getIntent());
        assertNull(ShadowDialog.getLatestDialog());
        // Setting the flag makes the next call show the cancelable two-row tip.
        MmkvStore.getInstance().putBoolean2("", true);
        NewUserProcess.getNewUserService().onShowNewUserPop(main.getIntent());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shadowOf(tip).isCancelable());
        assertEquals(2, rows(tip)); // the tip and its connect button

        // Each alert shows a new dialog, and getLatestDialog returns the newest, so this checks
        // the alert and not the tip above. The manager gets the activity only through a weak
        // reference.
        FreeWiFiTipManager.getInstance().onFreeWiFiAlertOne(new WeakReference<>(main));
        Dialog one = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(one).isCancelable());
        assertEquals(3, rows(one)); // with the video hint
        // The second alert differs from the first only in being cancelable and lacking the hint
        // row.
        FreeWiFiTipManager.getInstance().onFreeWiFiAlertTwo(new WeakReference<>(main));
        Dialog two = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(two).isCancelable());
        assertEquals(2, rows(two));
    }
}
