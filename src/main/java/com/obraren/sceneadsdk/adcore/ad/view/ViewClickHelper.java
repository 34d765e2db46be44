/*
 * Wraps a click listener so that taps closer together than MIN_INTERVAL_MS, timed with
 * elapsedRealtime, reach it only once.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.os.SystemClock;
import android.view.View;

/** Sets a view's click listener that ignores repeated taps within half a second. */
public class ViewClickHelper {
    private static final long MIN_INTERVAL_MS = 500;
    private final View view;
    private long lastClick;

    public ViewClickHelper(View view) {
        this.view = view;
    }

    public ViewClickHelper setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            // A lastClick of 0 means no click yet, so the first tap always passes. A tap 300 ms
            // after the last accepted one is dropped and does not move the timer.
            if (lastClick != 0 && now - lastClick < MIN_INTERVAL_MS) {
                return;
            }
            lastClick = now;
            listener.onClick(v);
        });
        return this;
    }
}
