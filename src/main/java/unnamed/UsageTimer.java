/*
 * Accumulates usage time in SharedPrefsHelper, crediting whole minutes while running and the
 * leftover part when stopped. start marks the start and schedules run on a private handler thread
 * after 60 s. run adds 60000 ms and restarts the cycle. stop credits a partial interval under a
 * minute and cancels the pending run. getTotalDuration adds the running interval to the stored
 * total.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.obraren.app.StringDecryptor;

public class UsageTimer implements Runnable {
    private LooperHandler handler;
    private static final String usageTimeKey = StringDecryptor.decrypt("");
    private long storedDuration;
    private long startTime;

    /**
     * Holder class gives lazy, thread-safe creation on the first getInstance call through class
     * initialisation.
     */
    private static class SingletonHolder {
        private static final UsageTimer instance = new UsageTimer();
    }

    public static UsageTimer getInstance() {
        return UsageTimer.SingletonHolder.instance;
    }

    private void saveDuration(long elapsed) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(AppInfoUtils.getApplication());
        // Adds to the in-memory total, loaded in the constructor, and writes the new sum.
        prefs.putLong(this.usageTimeKey, this.storedDuration += elapsed);
        prefs.commit2();
    }

    public void start() {
        // uptimeMillis pauses in deep sleep, so sleeping time is not counted.
        this.startTime = SystemClock.uptimeMillis();
        this.handler.postDelayed(this, 60 * 1000);
    }

    public void resume() {
        this.start();
    }

    public long getTotalDuration() {
        long duration = 0;
        if (this.startTime != 0L) {
            duration = SystemClock.uptimeMillis() - this.startTime;
        }
        return duration + SharedPrefsHelper.getInstance(AppInfoUtils.getApplication())
                .getLong(this.usageTimeKey, 0L);
    }

    public void stop() {
        if (this.startTime != 0L) {
            long duration = SystemClock.uptimeMillis() - this.startTime;
            this.startTime = 0L;
            // Example: started at 0, run fires at 60 s saving 60000 and restarting, then stop at
            // 75 s saves the remaining 15000, giving 75000.
            if (duration < 60 * 1000) {
                this.saveDuration(duration);
            }
        }
        this.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        this.startTime = 0L;
        this.saveDuration(1 * 60 * 1000);
        this.start();
    }

    private UsageTimer() {
        this.storedDuration = SharedPrefsHelper.getInstance(AppInfoUtils.getApplication())
                .getLong(StringDecryptor.decrypt(""), 0L);
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
        handlerThread.start();
        this.handler = new LooperHandler(handlerThread.getLooper());
    }

    public static class LooperHandler extends Handler {
        public LooperHandler(final Looper looper) {
            super(looper);
        }
    }
}
