/*
 * Starts a five-second CountDownTimer as soon as it is created and passes 0 to the callback when
 * the timer finishes; the 500 ms ticks do nothing.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.os.CountDownTimer;

import com.annimon.stream.function.IntConsumer;

import java.util.concurrent.TimeUnit;

/**
 * 超时定时器
 */
public class TimeoutTimer {

    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);

    private CountDownTimer timer;

    private TimeoutTimer(IntConsumer callback) {
        this.timer = new CountDownTimer(timeoutMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                callback.accept(0);
            }
        };
        this.timer.start();
    }

    /**
     * The returned object offers no method to stop the timer, so the callback cannot be cancelled
     * through it.
     */
    public static TimeoutTimer start(IntConsumer callback) {
        return new TimeoutTimer(callback);
    }

}
