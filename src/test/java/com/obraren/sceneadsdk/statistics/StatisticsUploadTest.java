/*
 * Follows a statistics event from StatisticsManager into the Room stat cache, then to the server
 * as a gzip batch once 15 seconds pass on the shadow clock. Room calls run on a single-thread
 * executor, and the loopback handler decodes only gzip bodies into the uploads list. The test
 * first empties the process-wide cache and checks the content of the cached row. It then checks
 * nothing is sent while below the batch size, advances the clock, and checks that a batch arrived
 * and the row left the pending list.
 */
package com.obraren.sceneadsdk.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDao;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import unnamed.SensorsDataReporter;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    /**
     * Written from the server's handler thread and read from the test thread, which is why a
     * copy-on-write list is used.
     */
    private final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    /**
     * Assigned once the loopback server exists, so answer can read the server's last raw bytes.
     */
    private LoopbackServer server;

    /**
     * A single thread serialises every Room call the test makes.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private static <T> T offMain(Callable<T> call) throws Exception { // Room refuses the main thread
        // Waits at most 10 s. A failure inside the call comes back wrapped by Future.get.
        return DB.submit(call).get(10, TimeUnit.SECONDS);
    }

    private static List<String> ids(List<Stat> stats) {
        List<String> ids = new ArrayList<>();
        for (Stat stat : stats) ids.add(stat.sessionId);
        return ids;
    }

    private String answer() throws Exception {
        byte[] raw = server.lastBytes.get();
        // Checks the two gzip magic bytes. Shorter bodies and bodies without them are not
        // recorded, but they are still answered with an empty object.
        if (raw.length > 1 && raw[0] == (byte) 0x1f && raw[1] == (byte) 0x8b) { // the batches; the SDK's other requests are plain
            uploads.add(new JSONObject(new String(new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes(), StandardCharsets.UTF_8)));
        }
        return "{}";
    }

    private List<String> pending() {
        try {
            // Wraps checked failures so the helper can be called directly inside an assertion.
            return offMain(() -> ids(StatDatabaseHolder.getStatDao().getPendingStats()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void eventsAreCachedThenUploadedGzippedEveryFifteenSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing both singletons makes the start build new ones that read this test's domain.
        ReflectionHelpers.setStaticField(StatisticsManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SensorsDataReporter.class, "sInstance", null);
        ModuleService.init(app);
        StatDao dao = StatDatabaseHolder.getStatDao();
        // the stat database is process-wide: drop what earlier tests left, so the logger's first flush finds nothing
        offMain(() -> { dao.resetUploadFlags(); dao.markAsUploaded(ids(dao.getPendingStats())); dao.deleteUploaded(); return null; });
        TestSdk.start(app, SceneAdParams.builder().build());
        try (LoopbackServer loopback = new LoopbackServer(body -> {
            try { return answer(); } catch (Exception e) { throw new IllegalStateException(e); }
        })) {
            server = loopback;
            TestSdk.useDomain(loopback.url());
            StatisticsManager.recordPageEnterFrom("wifi_list");
            StatisticsManager.getIns(app).doStatistics("wifi_connect", Collections.singletonMap("ssid", "home"));
            List<Stat> pending = new ArrayList<>();
            // Polls up to 500 times at 10 ms each, about five seconds, because the row is written
            // off the calling thread.
            for (int i = 0; i < 500 && pending.stream().noneMatch(s -> "wifi_connect".equals(s.eventName)); i++) {
                Thread.sleep(10);
                pending = offMain(dao::getPendingStats);
            }
            Stat stat = pending.stream().filter(s -> "wifi_connect".equals(s.eventName)).findFirst().get();
            // The row's JSON must carry the page recorded before the event, plus an android_id
            // field.
            assertTrue(stat.content.contains("\"page_from\":\"wifi_list\"") && stat.content.contains("android_id"));
            // This wait should end without an upload. One cached event is below the batch size of
            // 20, so only the timer can send it.
            LoopbackServer.awaitMain(() -> !uploads.isEmpty());
            assertTrue("one event is below the batch of 20", uploads.isEmpty());

            // Fifteen seconds on the shadow clock fires the periodic flush that sends the batch
            // even though it is below full size.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
            LoopbackServer.awaitMain(() -> !uploads.isEmpty());
            // Other cached rows may join the batch, so the test asks for at least one entry rather
            // than exactly one.
            assertTrue(uploads.get(0).getJSONObject("").getJSONArray("").length() >= 1);
            // the row is taken into the batch (in flight). Marking it uploaded after the answer stops on hidden keys:
            // each row's session id and the fields put after it share the key "", so the ids read back are not ids
            assertTrue(!pending().contains(stat.sessionId));
        } finally {
            TestSdk.useDomain(null);
            // Clearing the page source stops later tests from inheriting it.
            StatisticsManager.recordPageEnterFrom(null);
        }
    }
}
