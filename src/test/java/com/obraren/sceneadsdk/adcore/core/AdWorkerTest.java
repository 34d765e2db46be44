package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    @Test
    public void positionWithoutAnyUsableSourceEndsInOnAdFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.initFull(app, SceneAdParams.builder().build());
        // the config's fields have plain names; its envelope's data field has a hidden (empty) name
        String config = "{\"\":{\"adPositionId\":\"77\",\"stgId\":\"s1\",\"adConfig\":["
                + "{\"adId\":\"u1\",\"adPlatform\":\"NOSUCHNET\",\"adType\":9,\"priorityS\":1}]}}";
        AtomicReference<String> failed = new AtomicReference<>();
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            NetSeverUtils.setBaseHost(server.url());
            AdWorker worker = new AdWorker(app, new SceneAdRequest("77"), new AdWorkerParams(), new SimpleAdListener() {
                @Override
                public void onAdFailed(String msg) {
                    failed.set(msg);
                }
            });
            worker.load();
            LoopbackServer.awaitMain(() -> failed.get() != null);
            assertTrue("the position config was asked from the server", server.lastPath.get() != null);
        }
        assertEquals("no loader of position " + new AdWorker(app, new SceneAdRequest("77")).getPosition(), failed.get());
    }
}
