/*
 * Runs delayed tasks, such as connection timeouts, on the main thread's Handler; remove cancels
 * them only when given the same Runnable instance that was posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** 主线程延时任务（连接超时等） */
public class WifiTaskExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
