/*
 * Runs one shared countdown that reports the remaining seconds to a TickListener once per second,
 * looping from 90 down to 0 and back to 90. start schedules ticks on a java.util.Timer, pause and
 * stop cancel it, and resume schedules it again. A new Timer and TimerTask are built for each run
 * because cancelled ones cannot be scheduled again. remainingSeconds is never reset by pause, stop
 * or start, so counting carries on from where it stopped.
 */
package com.obraren.business.module.innerplaque;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    private static CountdownTimer instance;
    private Timer timer;
    private TimerTask tickTask;
    private TickListener listener;
    private volatile boolean started = false;
    private volatile boolean paused = false;
    private long remainingSeconds;

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    private void scheduleTick() {
        tickTask = new TimerTask() {
            @Override
            public void run() {
                // The first tick fires at once while remainingSeconds is still 0, so it reports
                // 90; later ticks report 89, 88 and so on down to 0, and the tick after 0 wraps
                // back to 90.
                if (0 == remainingSeconds) {
                    remainingSeconds = 90;
                } else {
                    remainingSeconds = remainingSeconds - 1;
                }
                // onTick runs on the Timer's own background thread, not on the thread that called
                // start.
                if (listener != null) listener.onTick(remainingSeconds);
            }
        };
        timer = new Timer();
        // With a delay of 0, resume also ticks at once: paused at 50, the next report is 49 right
        // away.
        timer.schedule(tickTask, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        paused = false;
        started = false;
    }

    public void start(TickListener listener) {
        // The listener is replaced on every call, even when the countdown is already running and
        // not paused.
        this.listener = listener;
        if (!started) {
            started = true;
            scheduleTick();
        } else if (paused) {
            resume();
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
        }
    }

    public void resume() {
        if (paused) {
            scheduleTick();
            paused = false;
        }
    }
}
