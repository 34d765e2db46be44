/*
 * Buffers stat events in a StatEventDispatcher and flushes them on a handler after a 15 second
 * delay. At most one delayed flush is pending at a time. The scheduled flag is set when a flush is
 * posted and cleared when run executes it, so all events logged in between share that one flush.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.obraren.app.StringDecryptor;

public final class BufferedEventLogger
        implements JsonCallback, Runnable, ResultCallback5
{

    private final StatEventDispatcher buffer;
    private volatile boolean scheduled;
    private Handler handler;

    /**
     * 15 seconds expressed in milliseconds, i.e. 15000.
     */
    private static final long flushDelayMillis = TimeUnit.SECONDS.toMillis(15L);

    public BufferedEventLogger(JsonResultListener dispatcher)
    {
        buffer = new StatEventDispatcher(dispatcher, this);
        handler = StatUtils.createHandler(StringDecryptor.decrypt(""));
        // Construction requests a flush, sends flush message 1 and schedules the first delayed
        // flush through onResultCode.
        buffer.requestFlush();
        buffer.sendFlushMessage(1);
        onResultCode(1);
    }


    @Override
    public void flush() {
        buffer.flushAll();
    }

    @Override
    public void onResultCode(int resultCode)
    {
        StatUtils.logError(StringDecryptor.decrypt("") +  resultCode);
        // Further calls while a flush is pending only log; volatile makes the flag visible across
        // threads.
        if (!scheduled) {
            scheduled = true;
            StatUtils.logError(StringDecryptor.decrypt("") + resultCode);
            handler.postDelayed(this, flushDelayMillis);
        }
    }

    @Override
    public void logEvent(String name, JSONObject event)
    {
        buffer.recordStat(name, event);
        buffer.sendFlushMessage(20);
        onResultCode(3);
    }

    public void appendEvent(JSONObject event)
    {
        buffer.enqueueUpload(event);
    }

    @Override
    public void run()
    {
        // Cleared before flushing, so events logged during flushAll schedule a fresh run.
        scheduled = false;
        buffer.flushAll();
    }
}
