/*
 * Checks that SensorsDataTracker keeps an event tracked while collection is held back, and sends
 * it once collection is released. Sends are detected through the loopback handler, which records
 * only plain JSON bodies.
 */
package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.TestSdk;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SensorsDataTrackerTest {

    @Test
    public void eventsWaitForThePrivacyAgreementThenGoToTheBackend() throws Exception {
        TestSdk.start(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
        // the tracker posts plain JSON; the SDK's own start may upload gzip batches to the same server meanwhile
        List<String> events = new CopyOnWriteArrayList<>();
        try (LoopbackServer server = new LoopbackServer(body -> {
            if (body.startsWith("{")) events.add(body);
            return "{}";
        })) {
            TestSdk.useDomain(server.url());
            PrivacyManager.getInstance().setTrackingEnabled(true, false); // collection held back
            // Tracked while held back, so the event must be kept rather than dropped for the later
            // release to send it.
            SensorsDataTracker.getInstance().track("wifi_scan", new JSONObject().put("ssid", "home"));
            // This wait should end without an event. It gives any premature send time to show up
            // before the emptiness check.
            LoopbackServer.awaitMain(() -> !events.isEmpty());
            assertTrue("nothing is sent before the agreement", events.isEmpty());

            // Releasing collection is the only trigger here, because the event is not tracked a
            // second time.
            PrivacyManager.getInstance().setTrackingEnabled(false, false);
            LoopbackServer.awaitMain(() -> !events.isEmpty());
            assertFalse("the held event is sent", events.isEmpty());
        }
    }
}
