/*
 * Shared threading helpers that are created lazily and kept for the life of the process: a pool
 * for background work, one handler on the main looper and one HandlerThread that runs posted work
 * in order. Every entry point ignores a null Runnable.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.app.StringDecryptor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils2 {
    private static ThreadPoolExecutor executor;
    private static Handler mainHandler;
    private static Handler workHandler;
    private static HandlerThread workThread;

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (ThreadUtils2.class) {
                // Checked again inside the lock, so concurrent first callers build only one pool.
                if (executor == null) {
                    // Because the queue is unbounded, tasks beyond the five core threads wait in
                    // the queue instead of starting more threads.
                    executor = new ThreadPoolExecutor(5, 128, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
                        private final AtomicInteger threadCounter = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable runnable) {
                            // Each thread name takes a counter suffix, starting at 1 for this
                            // pool.
                            return new Thread(runnable, StringDecryptor.decrypt("") + this.threadCounter.getAndIncrement());
                        }
                    });
                }
            }
        }
        return executor;
    }

    public static void executeInBackground(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getExecutor().execute(runnable);
    }

    /**
     * Synchronized so that only one HandlerThread is ever started. Its looper is never quit, so
     * the thread stays alive.
     */
    private static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
            workThread = handlerThread;
            // The thread must be started before getLooper is called, because getLooper waits until
            // the looper exists.
            handlerThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        return workHandler;
    }

    public static void postToWorkThreadDelayed(Runnable runnable, long j) {
        if (runnable == null) {
            return;
        }
        // The delay is in milliseconds. Tasks run one after another on the single work thread, so
        // a slow task delays the ones behind it.
        getWorkHandler().postDelayed(runnable, j);
    }

    // Keeps the task off the main thread: posts it to the work thread when called from the main thread.
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            getWorkHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void postToMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Runs inline when already on the main thread, so the task can finish before earlier
        // queued posts. postToMainThreadDelayed always queues.
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void postToMainThreadDelayed(Runnable runnable, long j) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, j);
    }

    public static void removeFromMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Removes only pending posts of this same Runnable instance from the main handler. Tasks
        // that have already run, or were posted to the work thread, are not affected.
        getMainHandler().removeCallbacks(runnable);
    }
}
