/*
 * Tests the encrypted request path from end to end against a local loopback server. Each test
 * starts a server whose handler returns an AES-encrypted reply, then sends a small JSON body
 * through SecurityNetRequest. It then checks both the decoded outcome and the raw body the server
 * captured.
 */
package com.obraren.sceneadsdk.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SecurityNetRequestTest {

    /**
     * Filled by the success callback or the fail callback. A test reads whichever one was set
     * after send returns, and passes the other into its assertion message.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> failure = new AtomicReference<>();

    private void send(String url) throws Exception {
        SecurityNetRequest.requestBuilder(RuntimeEnvironment.getApplication())
                .Url(url)
                .Json(new JSONObject().put("ssid", "home"))
                .Success(answer::set)
                .Fail(failure::set)
                .build()
                .request();
        // Waits until one callback has filled its slot, so the assertions below read a settled
        // outcome rather than a request still in flight.
        LoopbackServer.awaitMain(() -> answer.get() != null || failure.get() != null);
    }

    @Test
    public void sendsAesBodyAndDecodesTheAnswer() throws Exception {
        // the status and data fields have hidden (empty) names: data object under "" reads as status 0
        try (LoopbackServer server = new LoopbackServer(body -> EncodeUtils.encryptAesBody("{\"\":{\"name\":\"wifi\"}}"))) {
            send(server.url() + "/api/test");
            // The failure is used as the message, so a failed request prints its error instead of
            // a bare null.
            assertNotNull(String.valueOf(failure.get()), answer.get());
            assertEquals("wifi", answer.get().getString("name"));
            String body = server.lastBody.get();
            assertTrue("body is encrypted", !body.contains("home"));
            // Decrypting with the same helper the server uses shows the request went out encrypted
            // in the matching scheme, with the sent fields nested one level down rather than at
            // the top level.
            JSONObject sent = new JSONObject(EncodeUtils.decryptAesBody(body));
            assertEquals("home", sent.getJSONObject("").getString("ssid"));
        }
    }

    @Test
    public void nonZeroStatusIsAServerError() throws Exception {
        try (LoopbackServer server = new LoopbackServer(body -> EncodeUtils.encryptAesBody("{\"\":7}"))) {
            send(server.url() + "/api/test");
            // A reply carrying status 7 must reach the fail callback as a QuavafenServerError
            // holding that code, and never the success callback.
            assertTrue(failure.get() instanceof QuavafenServerError);
            assertEquals(7, ((QuavafenServerError) failure.get()).getErrorCode());
        }
    }
}
