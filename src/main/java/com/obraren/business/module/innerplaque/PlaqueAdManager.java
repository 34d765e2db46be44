package com.obraren.business.module.innerplaque;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Interstitial ("inner plaque") of the main screen: a countdown (CountdownTimer, 90 s a round) runs while the
 * main screen is in front; once a round is over the next tab click or return to the screen is the time to show one.
 */
public class PlaqueAdManager implements TickListener {
    public static final PlaqueAdManager instance = new PlaqueAdManager();

    private volatile boolean due;
    private WeakReference<Activity> activity;

    public void preload() {
        due = false;
    }

    public void initPlaque() {
        due = false;
    }

    public void startPlaque() {
        CountdownTimer.getInstance().start(this);
    }

    public void pausePlaque() {
        CountdownTimer.getInstance().pause();
    }

    public void resumePlaque() {
        CountdownTimer.getInstance().resume();
    }

    public void destroyPlaque() {
        CountdownTimer.getInstance().stop();
        activity = null;
    }

    public void showPlaque(Activity activity) {
        this.activity = new WeakReference<>(activity);
        showIfDue();
    }

    public void onTabClicked(int index) {
        showIfDue();
    }

    @Override
    public void onTick(long seconds) {
        if (seconds == 0) {
            due = true;
        }
    }

    private void showIfDue() {
        Activity a = activity == null ? null : activity.get();
        if (due && a != null && !a.isFinishing()) {
            due = false;
        }
    }
}
