package com.obraren.page.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.Chronometer;
import android.widget.TextView;

import com.obraren.page.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

@RunWith(RobolectricTestRunner.class)
public class SmallPagesTest {

    @Test
    public void disconnectReminderToggleIsStoredAndShown() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        DisconnectRemindActivity page = Robolectric.buildActivity(DisconnectRemindActivity.class).setup().get();
        TextView button = page.findViewById(R.id.disconnect_tv_open);
        assertEquals(page.getString(R.string.open_disconnect_wifi), button.getText().toString());
        button.performClick();
        assertEquals(page.getString(R.string.disconnect_wifi_opened), button.getText().toString());

        DisconnectRemindActivity again = Robolectric.buildActivity(DisconnectRemindActivity.class).setup().get();
        TextView shown = again.findViewById(R.id.disconnect_tv_open);
        assertEquals(page.getString(R.string.disconnect_wifi_opened), shown.getText().toString());
        shown.performClick();
        assertEquals(page.getString(R.string.open_disconnect_wifi), shown.getText().toString());
    }

    @Test
    public void meditationTimerStartsAndPauses() {
        MeditationActivity page = Robolectric.buildActivity(MeditationActivity.class).setup().get();
        TextView button = page.findViewById(R.id.tv_concentrate);
        Chronometer chronometer = page.findViewById(R.id.chronometer_zone);
        long base = chronometer.getBase();
        button.performClick();
        assertEquals(page.getString(R.string.stop_concentrate), button.getText().toString());
        button.performClick();
        assertEquals(page.getString(R.string.start_concentrate), button.getText().toString());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
        button.performClick();
        // resuming moves the base by the paused time, so the pause is not counted
        assertNotEquals(base, chronometer.getBase());
        assertEquals(page.getString(R.string.stop_concentrate), button.getText().toString());
    }
}
