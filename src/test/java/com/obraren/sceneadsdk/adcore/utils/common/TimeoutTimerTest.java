/*
 * TimeoutTimer.start schedules its callback on the main looper. The test advances the looper's
 * clock in two steps, 4 s and then 2 s more, to show that the callback fires exactly once, at a
 * delay above 4 s and at most 6 s.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TimeoutTimerTest {

    @Test
    public void callbackRunsOnceWhenTheTimeoutIsReached() {
        AtomicInteger calls = new AtomicInteger();
        TimeoutTimer.start(value -> calls.incrementAndGet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, calls.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One call by 6 s and none at 4 s places the timeout between the two steps.
        assertEquals(1, calls.get());
    }
}
