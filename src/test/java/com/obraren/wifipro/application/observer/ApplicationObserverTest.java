/*
 * Checks that ApplicationObserver, built on the test application, opens LaunchAdActivity from the
 * activity it is given when the warm-start splash is due.
 */
package com.obraren.wifipro.application.observer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obraren.wifipro.module.launch.LaunchAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationObserverTest {

    @Test
    public void timeForTheWarmStartSplashOpensLaunchAdActivity() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is read from the shadow of the activity passed in, so the test passes only if
        // the observer starts the next screen from that activity.
        new ApplicationObserver(RuntimeEnvironment.getApplication()).onTimeToStartSplashPage(top);
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), next.getComponent().getClassName());
    }
}
