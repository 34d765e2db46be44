/*
 * Checks how StatEventDispatcher stores stats in the shared stat database and uploads them. One
 * test checks that a flush with one stored row uploads nothing and reports code 2, and that a
 * second row makes one batch upload. The other holds the database's write lock from a second
 * connection, uses the shadow clock to step the dispatcher's delayed retries past two failures,
 * then releases the lock and expects the row to be stored. All DAO calls go through offMain.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatEventDispatcherTest {

    /**
     * Each call runs on a new single-thread executor and waits at most 10 s, because Room refuses
     * database queries on the main thread by default.
     */
    private static <T> T offMain(java.util.concurrent.Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void statsAreStoredThenUploadedInOneBatch() throws Exception {
        ModuleService.init(RuntimeEnvironment.getApplication());
        BlockingQueue<JSONObject> uploads = new ArrayBlockingQueue<>(4);
        BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(8);
        // The first sink gets each uploaded JSON batch, and the second gets each result code.
        StatEventDispatcher dispatcher = new StatEventDispatcher(uploads::add, codes::add);
        // the stat database is process-wide: clear the rows other tests' events left
        offMain(() -> {
            // Flags are reset and every pending row is marked and deleted, so the counts below see
            // only this test's rows.
            StatDatabaseHolder.getStatDao().resetUploadFlags();
            List<String> left = new java.util.ArrayList<>();
            for (Stat stat : StatDatabaseHolder.getStatDao().getPendingStats()) left.add(stat.sessionId);
            StatDatabaseHolder.getStatDao().markAsUploaded(left);
            StatDatabaseHolder.getStatDao().deleteUploaded();
            return null;
        });

        dispatcher.recordStat("wifi_connect", new JSONObject().put("ssid", "home"));
        // With one row stored, the flush with 2 is expected to report code 2 and upload nothing.
        dispatcher.sendFlushMessage(2);
        assertEquals(Integer.valueOf(2), codes.poll(10, TimeUnit.SECONDS)); // one row waits
        assertNull("below the batch size nothing is uploaded", uploads.poll(300, TimeUnit.MILLISECONDS));

        List<Stat> pending = offMain(() -> StatDatabaseHolder.getStatDao().getPendingStats());
        assertEquals(1, pending.size());
        assertEquals("wifi_connect", pending.get(0).eventName);
        assertTrue(pending.get(0).content.contains("home"));

        dispatcher.recordStat("speed_test", null);
        dispatcher.sendFlushMessage(2);
        // The second row makes two, and both go out together in one upload.
        JSONObject upload = uploads.poll(10, TimeUnit.SECONDS);
        // the list's key is a hidden (empty) name
        assertEquals(2, upload.getJSONArray("").length());
        // Every row in that batch is now marked as uploaded.
        assertEquals(0, (int) offMain(() -> StatDatabaseHolder.getStatDao().countNotUploaded()));
    }

    private static void awaitRetry(Handler handler) throws InterruptedException {
        // The first loop waits, up to about 10 s, for the pending message 104 to be taken; the
        // second waits for a new one to be queued.
        for (int i = 0; i < 1000 && handler.hasMessages(104); i++) Thread.sleep(10); // the attempt runs...
        for (int i = 0; i < 1000 && !handler.hasMessages(104); i++) Thread.sleep(10);
        assertTrue("...into the lock, and is sent again later", handler.hasMessages(104));
    }

    @Test
    public void aStatOutlastsALockThatHoldsThroughItsFirstRetry() throws Exception {
        ModuleService.init(RuntimeEnvironment.getApplication());
        StatEventDispatcher dispatcher = new StatEventDispatcher(json -> { }, code -> { });
        // The dispatcher's handler is read by reflection so the test can watch message 104.
        Handler handler = ReflectionHelpers.getField(dispatcher, "handler");
        String path = offMain(() -> StatDatabaseHolder.getDatabase().getOpenHelper().getWritableDatabase().getPath());
        // A second, separate connection to the same file holds the write lock once its transaction
        // begins.
        SQLiteDatabase other = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        other.beginTransaction(); // another connection holds the write lock

        dispatcher.recordStat("locked_event", null);
        awaitRetry(handler);
        // Moving the clock forward 3 s makes the delayed message due, and the second wait shows
        // that this attempt also failed and was queued again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        awaitRetry(handler);
        other.endTransaction();
        other.close();
        // With the lock released, another 5 s makes the next retry due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        boolean stored = false;
        // This polls up to 100 times, 100 ms apart, for the row to appear.
        for (int i = 0; i < 100 && !stored; i++, Thread.sleep(100)) {
            stored = offMain(() -> StatDatabaseHolder.getStatDao().getPendingStats()).stream()
                    .anyMatch(stat -> "locked_event".equals(stat.eventName));
        }
        assertTrue("stored once the lock is gone", stored);
    }
}
