package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.tool.network.response.IResponse;
import com.obraren.wifipro.host.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppStartRunner.class)
public class RequestAtStartTest {

    /** The first request after the Application starts: its headers ask utilcode for the app on Volley's thread. */
    @Test
    public void firstRequestAfterStartIsAnswered() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":true,\"data\":{\"name\":\"wifi\"}}")) {
            NetworkClient.get2(server.url() + "/start").request(new IResponse<NetworkClientTest.Info>() {
                public void onSuccess(NetworkClientTest.Info data) { result.set(data.name); }
                public void onFailure(String code, String msg) { result.set("fail " + code); }
            });
            LoopbackServer.awaitMain(() -> result.get() != null);
        }
        assertEquals("wifi", result.get());
        // utilcode was started for this Application, not kept from an earlier test's
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp());
    }
}
