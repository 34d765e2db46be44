package com.obraren.sceneadsdk.sensorsdata;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorsDataTrackerTest {

    @Test
    public void eventsWaitForThePrivacyAgreementThenGoToTheBackend() throws Exception {
        SceneAdSdk.initFull(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
        try (LoopbackServer server = new LoopbackServer(body -> "{}")) {
            NetSeverUtils.setBaseHost(server.url());
            PrivacyManager.getInstance().setTrackingEnabled(true, false); // collection held back
            SensorsDataTracker.getInstance().track("wifi_scan", new JSONObject().put("ssid", "home"));
            LoopbackServer.awaitMain(() -> server.lastBody.get() != null);
            assertNull("nothing is sent before the agreement", server.lastBody.get());

            PrivacyManager.getInstance().setTrackingEnabled(false, false);
            LoopbackServer.awaitMain(() -> server.lastBody.get() != null);
            assertNotNull("the held event is sent", server.lastBody.get());
        }
    }
}
