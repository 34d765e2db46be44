/*
 * Static helpers that run tasks on a lazily started worker dispatcher, on the main thread or on a
 * background pool. The worker and the main handler are created on first use under the class lock,
 * so concurrent first calls share one instance. Every method ignores a null task except
 * postToBackground, which hands its task straight to ThreadUtils2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obraren.tool.utils.ThreadUtils2;

public class ThreadHelper {

    public static void postToWorker(Runnable task) {
        postToWorker(task, true);
    }

    private static DualThreadDispatcher workerThread;

    public static void postToWorker(Runnable task, boolean waitExecuted) {
        if (task == null) {
            return;
        }
        ensureWorker();
        workerThread.post(task, waitExecuted);
    }


    /**
     * The class lock guards creation, so the dispatcher is built and started exactly once.
     */
    private static void ensureWorker() {
        synchronized (ThreadHelper.class) {
            if (workerThread == null) {
                workerThread = new DualThreadDispatcher();
                workerThread.start();
            }
        }
    }

    private static android.os.Handler mainHandler;

    public static void runOnMainThread(Runnable task) {
        runOnMainThread(task, true);
    }

    public static void runOnMainThread(Runnable task, boolean waitExecuted) {
        if (task == null) {
            return;
        }
        ensureMainHandler();

        // With waitExecuted true, the default, the task is always posted and runs later even when
        // called on the main thread; false runs it inline only when already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper() && !waitExecuted) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postToMainDelayed(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(task, delay);
    }

    private static void ensureMainHandler() {
        synchronized (ThreadHelper.class) {
            if (mainHandler == null) {
                mainHandler = new android.os.Handler(Looper.getMainLooper());
            }
        }
    }

    public static void postToBackground(Runnable task) {
        ThreadUtils2.executeInBackground(task);
    }
    public static void postToWorkerDelayed(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        ensureWorker();
        workerThread.postDelayed(task, delay);
    }


}
