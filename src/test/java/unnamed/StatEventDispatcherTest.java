package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatEventDispatcherTest {

    private static <T> T offMain(java.util.concurrent.Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void statsAreStoredThenUploadedInOneBatch() throws Exception {
        ModuleService.init(RuntimeEnvironment.getApplication());
        BlockingQueue<JSONObject> uploads = new ArrayBlockingQueue<>(4);
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(8);
        StatEventDispatcher dispatcher = new StatEventDispatcher(uploads::add, codes::add);
        // the stat database is the process's one: rows that earlier tests (ad loads) left are marked uploaded first
        offMain(() -> {
            List<String> ids = new java.util.ArrayList<>();
            for (Stat stat : StatDatabaseHolder.getStatDao().getPendingStats()) ids.add(stat.sessionId);
            StatDatabaseHolder.getStatDao().markAsUploading(ids);
            StatDatabaseHolder.getStatDao().markAsUploaded(ids);
            return null;
        });

        dispatcher.recordStat("wifi_connect", new JSONObject().put("ssid", "home"));
        dispatcher.sendFlushMessage(2);
        assertEquals(Integer.valueOf(2), codes.poll(10, TimeUnit.SECONDS)); // one row waits
        assertNull("below the batch size nothing is uploaded", uploads.poll(300, TimeUnit.MILLISECONDS));

        List<Stat> pending = offMain(() -> StatDatabaseHolder.getStatDao().getPendingStats());
        assertEquals(1, pending.size());
        assertEquals("wifi_connect", pending.get(0).eventName);
        assertTrue(pending.get(0).content.contains("home"));

        dispatcher.recordStat("speed_test", null);
        dispatcher.sendFlushMessage(2);
        JSONObject upload = uploads.poll(10, TimeUnit.SECONDS);
        // the list's key is a hidden (empty) name
        assertEquals(2, upload.getJSONArray("").length());
        assertEquals(0, (int) offMain(() -> StatDatabaseHolder.getStatDao().countNotUploaded()));
    }
}
