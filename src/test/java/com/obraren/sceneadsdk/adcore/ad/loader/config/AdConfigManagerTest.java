/*
 * Drives AdConfigManager through an SDK start. The product-to-position map is seeded in
 * AdConfigCache with p-cached mapped to 83, and a LoopbackServer answers every request with one
 * body. The test checks that the cached map answers before any server reply, then waits for the
 * miss list, the Baidu source and finally the server's map. Once the server is closed, it asserts
 * the map, the win price, the upload rule and the source type.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.baiducore.BaiduSource;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;

import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void cachedThenServerConfigAnswersPositionIdsUploadRuleWinPriceAndRegistersSources() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AdConfigCache.saveStringMap(Map.of("p-cached", "83"));
        // The source list travels encrypted inside the appSourceConfig string, so the manager must
        // decrypt it before registering the Baidu source.
        String sources = EncodeUtils.encryptAesBody("[{\"platform\":\"Baidu\",\"appId\":\"bd-1\"}]");
        // the config requests share one (hidden) path and like bodies: one answer serves the global, loader and
        // position-map configs; its data field has a hidden (empty) name
        String answer = "{\"\":{\"winPrice\":\"2.5\",\"appSourceConfig\":\"" + sources + "\",\"uploadMissPosition\":[\"83\"],"
                + "\"uploadRate\":0,\"list\":[{\"productID\":\"p-server\",\"positionId\":\"84\"}]}}";
        AdConfigManager manager = AdConfigManager.getInstance();
        try (LoopbackServer server = new LoopbackServer(body -> answer)) {
            ReflectionHelpers.setStaticField(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.class, "sdkInitialized", false);
            // The domain is set in the params given to start, so the SDK's own start-up requests
            // reach this server.
            TestSdk.start(app, SceneAdParams.builder().domain(server.url()).build());
            // Checked before any looper idling, so no server answer can have been delivered yet.
            assertEquals("the cached map answers first", "83", new AdWorker(app, new SceneAdRequest("p-cached")).getPosition());
            LoopbackServer.awaitMain(() -> manager.uploadMissPositions != null && manager.uploadMissPositions.contains("83")
                    && AdSourceManager.requireInstance().getAdSource("Baidu") != null);
            // Runs tasks posted with delays of up to three seconds before waiting for the server's
            // map.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            LoopbackServer.awaitMain(() -> "84".equals(manager.getPositionId("p-server")));
        }
        assertEquals("84", manager.getPositionId("p-server"));
        // With p-cached absent from the server's map, the id given comes back unchanged.
        assertEquals("the server's map replaces the cached one", "p-cached", manager.getPositionId("p-cached"));
        assertEquals(new BigDecimal("2.5"), manager.getWinPrice());
        // 83 is on uploadMissPosition; with uploadRate 0, every other position, such as 85, is
        // left out.
        assertTrue("a position on the miss list is always reported", manager.shouldRequest("83"));
        assertFalse("others at the upload rate, here 0", manager.shouldRequest("85"));
        assertTrue(AdSourceManager.requireInstance().getAdSource("Baidu") instanceof BaiduSource);
    }
}
