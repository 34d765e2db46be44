/*
 * Runs a task repeatedly on a Handler. The first run waits delayMs and later runs follow every
 * intervalMs. The initialized flag is loaded from SharedPreferences at construction and set and
 * saved once a run happens, and it decides which wait scheduleNext uses. start stores the task and
 * timings and calls scheduleNext. cancel removes pending runs and marks the timer idle. runTask
 * cancels, runs the task at once and leaves the timer idle until scheduleNext is called again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

class RepeatTimer {
    /**
     * The handler binds to the Looper of the thread that constructs this timer, and the task runs
     * on that thread.
     */
    private Handler handler = new TimerHandler();
    private Runnable task; 
    private long delayMs; 
    private long intervalMs; 
    
    private SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
    private boolean initialized = prefs.getBoolean(StringDecryptor.decrypt(""), false);
    /**
     * While idle is false, further scheduleNext calls send no message, so repeated calls cannot
     * start a second loop.
     */
    private boolean idle = true;

    private void markInitialized() {
        initialized = true;
        prefs.putBoolean(StringDecryptor.decrypt(""), true);
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Removing pending runs before scheduling keeps only one run queued.
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, intervalMs);
                    break;

                case 1:
                    // The first run carries the delay in arg1 so that case 3 can tell it apart
                    // from interval runs, which arrive with arg1 0. For example, a delayMs of 5000
                    // gives arg1 5000.
                    Message nextMsg = Message.obtain();
                    nextMsg.what = 3;
                    nextMsg.arg1 = (int)delayMs;
                    sendMessageDelayed(nextMsg, delayMs);
                    break;

                case 2:
                    sendEmptyMessageDelayed(3, intervalMs);
                    break;

                case 3:
                    // Each run queues the next one, so the loop continues until cancel removes
                    // message 3.
                    task.run();
                    // Only the first delayed run carries the delay in arg1
                    if (message.arg1 == delayMs) {
                        markInitialized();
                    }
                    sendEmptyMessageDelayed(3, intervalMs);
                    break;
            }

        }
    }
    void runTask() {
        // Cancelling first stops a pending scheduled run from firing right after this manual one.
        cancel();
        task.run();
        if (!initialized) {
            markInitialized();
        }
    }

    void cancel() {
        handler.removeMessages(3);
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        idle = true;
    }

    void scheduleNext() {
        if (idle) {
            // Before any run has happened the first wait is delayMs; after that, scheduleNext
            // waits only intervalMs.
            if (!initialized) {
                handler.sendEmptyMessage(1);
            }
            else {
                handler.sendEmptyMessage(2);
            }
        }
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        idle = false;
    }

    /**
     * The task and timings must be set here before any message 3 fires, because case 3 calls
     * task.run.
     */
    void start(Runnable task, long delayMs, long intervalMs) {
        this.task = task;
        this.delayMs = delayMs;
        this.intervalMs = intervalMs;
        this.scheduleNext();
    }

    public RepeatTimer() {
    }
}
