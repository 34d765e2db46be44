/*
 * Posts work either to the main thread, through a Handler on the main looper, or to one shared
 * background HandlerThread created on first use. All work-thread calls go through that single
 * looper, so those tasks run one at a time in posting order.
 */
package com.obraren.sceneadsdk.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程与全局工作线程的任务投递
 */
public class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;

    private static synchronized Handler workHandler() {
        // Created lazily under the class lock, so concurrent first calls start only one thread;
        // the thread is never quit.
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("scenead-global-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowIfMain 已在主线程时是否立即执行（false 则总是投递到消息队列）
     */
    public static void runInUIThread(Runnable runnable, boolean runNowIfMain) {
        // On the main thread with runNowIfMain true, the task runs synchronously before this
        // method returns. Otherwise it is queued behind pending messages.
        if (runNowIfMain && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        workHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        workHandler().postDelayed(runnable, delayMillis);
    }
}
