/*
 * Robolectric test of the new-user free WiFi page. Each creation of the page raises a stored show
 * count by one. Between two and four seconds later, the page's countdown routes through ARouter.
 * Tapping the close button finishes the page, and then the countdown no longer fires.
 */
package com.obraren.business.module.freewifi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.R;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import unnamed.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class NewUserProcessFreeWiFiActivityTest {

    @Test
    public void countsItsShowingThenAfterThreeSecondsRoutesToTheHiddenPath() {
        MainFragmentTest.useApp();
        // ARouter has to be initialised before the page tries to navigate.
        ARouter.init(RuntimeEnvironment.getApplication());
        NewUserProcessFreeWiFiActivity page = Robolectric.buildActivity(NewUserProcessFreeWiFiActivity.class).setup().get();
        // The count is checked right after setup, so the page writes it while it is being created.
        assertEquals(1, MmkvStore.getInstance().getInt3(""));
        // The first two seconds pass without navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try {
            // The next two seconds pass the deadline, and the routing exception comes out of the
            // idling looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            fail("the target page's route is a hidden string");
        } catch (HandlerException e) {
            // The stack trace must include openTargetPage, which ties the exception to the page's
            // own navigation.
            assertTrue(Arrays.toString(e.getStackTrace()).contains("openTargetPage"));
        }

        // closing stops the countdown
        page = Robolectric.buildActivity(NewUserProcessFreeWiFiActivity.class).setup().get();
        // A new page reads 2, so the count builds up across pages.
        assertEquals(2, MmkvStore.getInstance().getInt3(""));
        // The click goes to the close button itself.
        page.findViewById(R.id.close_free_wifi_btn).performClick();
        assertTrue(page.isFinishing());
        // Idling past the deadline must throw nothing, which shows the countdown was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
