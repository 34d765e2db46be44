package com.obraren.sceneadsdk.adcore.utils.common;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A {@link CountDownLatch} that ignores repeat keys.
 */
public class KeyedCountDownLatch {
    private final CountDownLatch latch;
    private final SparseBooleanArray doneKeys;

    /**
     * Construct a new latch that takes the given number of successful (unique key) count down.
     */
    public KeyedCountDownLatch(int count) {
        latch = new CountDownLatch(count);
        doneKeys = new SparseBooleanArray();
    }

    private void markDone(int key) {
        doneKeys.put(key, true);
    }

    private boolean isDone(int key) {
        return doneKeys.get(key);
    }

    /**
     * If it has called with specified key, then ignore.
     * Call {@link CountDownLatch#countDown()} once with given key. And for another time with same key call this method will ignore it.
     */
    public synchronized void countDown(int key) {
        if (!isDone(key)) {
            markDone(key);
            latch.countDown();
        }
    }

    /**
     * Blocks until the count down had been called enough.
     *
     * @param timeout the maximum time to wait
     * @param unit    the time unit of the timeout argument
     * @return true if the count down had been called enough,
     * or false if the waiting time elapsed before
     * @throws InterruptedException if the current thread is interrupted
     *                              while waiting
     */
    public boolean await(long timeout, TimeUnit unit) throws Exception {
        return latch.await(timeout, unit);
    }
}
