/*
 * Follows a route through CommonPageService into ARouterShellActivity. The service first confirms
 * that it handles the SafetyDetectFragment path, then launches it. The intent recorded on the top
 * activity must name the shell, and building the shell from that same intent must place a
 * SafeDetectFragment in its content container.
 */
package com.obraren.page.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.page.safedetect.SafeDetectFragment;
import com.obraren.page.CommonPageService;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouterShellActivityTest {

    @Test
    public void routedPageOpensTheShellWhichHostsTheFragmentTheRouteNames() {
        MainFragmentTest.useApp();
        ARouter.init(RuntimeEnvironment.getApplication());
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonPageService pages = new CommonPageService();
        assertTrue(pages.checkLaunchARouterShellActivity("/wifi/SafetyDetectFragment"));
        pages.launchARouterShellActivity("/wifi/SafetyDetectFragment");

        // The started intent is read from top's shadow, so the service must start the shell from
        // that resumed activity.
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(ARouterShellActivity.class.getName(), intent.getComponent().getClassName());
        // Reusing the recorded intent gives the shell the route extras exactly as the launch set
        // them.
        ARouterShellActivity shell = Robolectric.buildActivity(ARouterShellActivity.class, intent).setup().get();
        assertTrue(shell.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SafeDetectFragment);
    }
}
