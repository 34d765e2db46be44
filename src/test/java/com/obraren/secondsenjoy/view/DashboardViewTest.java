/*
 * Checks that DashboardView, once its gauge has been animated to a value, keeps that value over
 * repeated draws instead of drifting with each draw.
 */
package com.obraren.secondsenjoy.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewTest {

    @Test
    public void redrawsKeepTheGaugeAtItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DashboardView view = new DashboardView(activity);
        // Exact 300 by 300 specs and a matching layout give the view a size before it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setPercent(40);
        // Two seconds of main-looper time let any animation that setPercent starts run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.draw(canvas);
        // A delta of 0.5 accepts 39.5 to 40.5, so two draws that each moved the value would fail.
        assertEquals(40f, view.currentPercent, 0.5f);
    }
}
