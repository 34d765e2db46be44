package com.obraren.wifipro.module.launch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obraren.wifipro.module.launch.widgets.WiFiProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchScreenStopsAtTheProgressBarsHiddenColour() {
        // StartupView's layout holds WiFiProgressBar, whose constructor parses the hidden colour ""
        try {
            Robolectric.buildActivity(LaunchActivity.class).setup();
            fail("the launch screen inflated");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            boolean fromProgressBar = false;
            for (StackTraceElement at : cause.getStackTrace()) {
                fromProgressBar |= at.getClassName().equals(WiFiProgressBar.class.getName());
            }
            assertTrue(cause.toString(), fromProgressBar);
        }
    }
}
