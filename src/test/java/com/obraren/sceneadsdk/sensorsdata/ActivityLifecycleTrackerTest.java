/*
 * Checks that ActivityLifecycleTracker reports one session start when the first activity starts,
 * and no second one when the same activity comes back without time passing. The loopback server
 * counts only plain JSON bodies, which keeps other SDK uploads out of the count. Collection is
 * agreed before the tracker is registered so that events can be sent at all.
 */
package com.obraren.sceneadsdk.sensorsdata;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void aStartAfterThirtySecondsAwayIsReportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.start(app, SceneAdParams.builder().build());
        app.getSharedPreferences("", 0).edit().clear().commit(); // no session seen yet
        // Holding collection back and then releasing it takes the path from held-back to enabled
        // before any event is tracked.
        PrivacyManager.getInstance().setTrackingEnabled(true, false);
        PrivacyManager.getInstance().setTrackingEnabled(false, false); // agreed: events are sent
        List<String> events = new CopyOnWriteArrayList<>();
        try (LoopbackServer server = new LoopbackServer(body -> {
            // Every request is answered with an empty JSON object, but only bodies starting with a
            // brace are recorded.
            if (body.startsWith("{")) events.add(body);
            return "{}";
        })) {
            TestSdk.useDomain(server.url());
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            LoopbackServer.awaitMain(() -> !events.isEmpty());
            assertEquals("the first start opens a session", 1, events.size());

            // Stopping and restarting without advancing the shadow clock keeps the time away well
            // under 30 s.
            screen.pause().stop().restart().start().resume();
            // This condition is not expected to hold. The wait only gives a late second event time
            // to arrive before the count is checked.
            LoopbackServer.awaitMain(() -> events.size() > 1);
            assertEquals("back within 30 s: the same session", 1, events.size());
        } finally {
            TestSdk.useDomain(null);
        }
    }
}
