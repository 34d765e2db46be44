/*
 * Robolectric test of NetRequests.requestAppData against a local server. It reuses
 * LoginFacadeTest's SDK setup and backend pointing. It checks that the data object is parsed into
 * an AdConfig and that a non-empty body was posted. After the server closes, it checks that the
 * same request reports a failure.
 */
package com.obraren.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.business.account.LoginFacadeTest;
import com.obraren.business.bean.AdConfig;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetRequestsTest {

    /**
     * Holds either the parsed AdConfig or the string fail, so one wait covers both outcomes.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private void requestAppData() throws InterruptedException {
        NetRequests.requestAppData(new IResponse<AdConfig>() {
            public void onSuccess(AdConfig data) { result.set(data); }
            public void onFailure(String code, String msg) { result.set("fail"); }
        });
        LoopbackServer.awaitMain(() -> result.get() != null);
    }

    @Test
    public void appDataIsParsedAndAnUnreachableServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new LoginFacadeTest instance is used only to run its startSdk setup.
        new LoginFacadeTest().startSdk();
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":true,\"data\":{\"extra\":{\"kind\":\"banner\"}}}")) {
            LoginFacadeTest.pointBackendAt(app, server.url());
            requestAppData();
            assertTrue(String.valueOf(result.get()), result.get() instanceof AdConfig);
            assertEquals("banner", ((AdConfig) result.get()).extra.kind);
            // A body longer than two characters rules out an empty JSON object.
            assertTrue("the device info is sent", server.lastBody.get().length() > 2);
        }
        // The result is cleared so the next wait needs a new answer; the closed server's URL is
        // still the backend, so the request fails.
        result.set(null);
        requestAppData();
        assertEquals("fail", result.get());
    }
}
