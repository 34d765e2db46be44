/*
 * Checks PreventRubNetActivity's three panels, ready, detecting and finished, through their action
 * buttons. With a shadow Wi-Fi connection to Home, the click swaps ready for detecting. Four
 * seconds of looper time bring the finished panel, whose action starts DetectDeviceInfoActivity
 * with a device count from 1 to 3 that the state text begins with. Without an associated network,
 * the click leaves the ready panel showing.
 */
package com.obraren.fakepage.preventrubnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obraren.page.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.ShadowConnectingWifiManager;

@RunWith(RobolectricTestRunner.class)
public class PreventRubNetActivityTest {

    @Test
    public void readyDetectingFinishedThenDeviceListWithThisPhone() throws Exception {
        // Associates the shadow Wi-Fi manager with a network named Home and the given BSSID; the
        // check needs this connection to start.
        ShadowConnectingWifiManager.associate(RuntimeEnvironment.getApplication(), "Home", "aa:bb:cc:dd:ee:01");
        PreventRubNetActivity activity = Robolectric.buildActivity(PreventRubNetActivity.class).setup().get();
        View ready = activity.findViewById(R.id.ready_detect_rubnet);
        View detecting = activity.findViewById(R.id.detecting_rubnet);
        View finish = activity.findViewById(R.id.detect_rubnet_finish);
        assertEquals(View.VISIBLE, ready.getVisibility());

        ready.findViewById(R.id.tv_rubnet_action).performClick();
        assertEquals(View.GONE, ready.getVisibility());
        assertEquals(View.VISIBLE, detecting.getVisibility());
        assertEquals(View.GONE, finish.getVisibility());

        // The detecting phase must end within four seconds of main looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, detecting.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.findViewById(R.id.tv_rubnet_action).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetectDeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the default, so a missing extra fails the range check below.
        int count = next.getIntExtra("", -1);
        assertTrue(count >= 1 && count <= 3);
        // The state text starts with the same count followed by a space; for example, 2 devices
        // give text starting with "2 ".
        assertTrue(((TextView) finish.findViewById(R.id.tv_rubnet_state)).getText().toString().startsWith(count + " "));

        // DetectDeviceInfoActivity asks getSystemService for a hidden service name (""): under the hidden strings
        // it gets no WifiManager, so the device list screen stops there.
    }

    @Test
    public void withoutWifiTheCheckDoesNotStart() {
        PreventRubNetActivity activity = Robolectric.buildActivity(PreventRubNetActivity.class).setup().get();
        // This test makes no associate call; the click alone must not start the check.
        activity.findViewById(R.id.ready_detect_rubnet).findViewById(R.id.tv_rubnet_action).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ready_detect_rubnet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detecting_rubnet).getVisibility());
    }
}
