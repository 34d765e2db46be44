/*
 * Reports a boolean to a callback. When the cached switch is on, it waits
 * DELAY_INITIALIZE_FROM_CACHE on the UI thread, then reports true if the pending flag is set or
 * the SDK is disabled, and false otherwise. When the switch is off, it reports false at once on
 * the calling thread.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

public class DelayedCheck {

    /**
     * Delay in milliseconds, so 5 seconds.
     */
    private static final int DELAY_INITIALIZE_FROM_CACHE = 5000;

    public interface Callback2 {
        void call(boolean success);
    }

    public static void checkAfterDelay(Callback2 callback) {
        if (AppConfigFlags.isCachedSwitchOn()) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flags are read when the delayed task runs, not when checkAfterDelay is
                    // called.
                    if (DailyState.isPendingFlag() || !AdFlags.isSdkEnabled()) {
                        callback.call(true);
                    } else {
                        callback.call(false);
                    }
                }
            }, DELAY_INITIALIZE_FROM_CACHE);
        } else {
            callback.call(false);
        }
    }
}
