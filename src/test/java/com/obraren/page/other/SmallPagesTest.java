/*
 * Drives several small pages and the page service that opens them. The disconnect-reminder test
 * shows the toggle's state carrying over through MMKV to a freshly built activity. The meditation
 * test checks the chronometer's start, pause and resume. The about-us test checks where its two
 * links stop and that the title bar's back image finishes the page. The service test checks which
 * activity each launch method starts and the extra it passes.
 */
package com.obraren.page.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Chronometer;
import android.widget.TextView;

import android.app.Activity;
import android.content.Intent;

import com.obraren.page.AboutUsActivity;
import com.obraren.page.CommonPageService;
import com.obraren.page.R;
import com.obraren.page.appinfo.AppInfoActivity;
import com.obraren.page.setting.SettingActivity;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

@RunWith(RobolectricTestRunner.class)
public class SmallPagesTest {

    @org.junit.Before
    public void setUp() {
        // Runs before every test in this class.
        MainFragmentTest.useApp();
    }

    @Test
    public void disconnectReminderToggleIsStoredAndShown() {
        // The toggle's state lives in MMKV, which must be initialised before the page reads it.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        DisconnectRemindActivity page = Robolectric.buildActivity(DisconnectRemindActivity.class).setup().get();
        TextView button = page.findViewById(R.id.disconnect_tv_open);
        assertEquals(page.getString(R.string.open_disconnect_wifi), button.getText().toString());
        button.performClick();
        assertEquals(page.getString(R.string.disconnect_wifi_opened), button.getText().toString());

        // A second instance built from scratch reads the stored value, so showing "opened" proves
        // the first click was saved and not only shown; clicking it turns the reminder off again.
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
        // The base before any click; the resume below must move it.
        long base = chronometer.getBase();
        button.performClick();
        assertEquals(page.getString(R.string.stop_concentrate), button.getText().toString());
        button.performClick();
        assertEquals(page.getString(R.string.start_concentrate), button.getText().toString());
        // Five seconds pass while the timer is paused, so resuming has a nonzero pause to
        // subtract.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
        button.performClick();
        // resuming moves the base by the paused time, so the pause is not counted
        assertNotEquals(base, chronometer.getBase());
        assertEquals(page.getString(R.string.stop_concentrate), button.getText().toString());
    }

    @Test
    public void aboutUsLinksStopAtTheHiddenLoginServiceRoute() {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // each link builds its page address with the channel, which ChannelReader2 asks the login service for:
        // that service's route is a hidden string, so the address is never made
        int[] ids = {R.id.user_agreement, R.id.privacy_policy};
        // The open method that each link's click must pass through, in the same order as ids.
        String[] opens = {"SettingActions.openUserAgreement", "SettingActions.openPrivacyPolicy"};
        for (int i = 0; i < ids.length; i++) {
            try {
                page.findViewById(ids[i]).performClick();
                fail("the login service's route is hidden");
            } catch (LinkageError e) {
                String trace = java.util.Arrays.toString(e.getStackTrace());
                assertTrue(trace.contains("ChannelParamBuilder.build"));
                assertTrue(trace.contains(opens[i]));
            }
        }
        ((com.tools.base.view.BaseCustomTitleBar) page.findViewById(R.id.setting_title_bar)).getBackImage().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageServiceOpensThePagesItNames() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // Each launch starts from the resumed activity above; getNextStartedActivity then takes
        // them one at a time from its shadow, in order.
        CommonPageService service = new CommonPageService();
        // every key is a hidden string, so any key matches the first: the settings page
        assertTrue(service.doLaunch("setting"));
        assertEquals(SettingActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        service.launchAboutUsActivity();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        service.launchAppInfoActivity();
        assertEquals(AppInfoActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        service.launchMeditationActivity("wx");
        Intent meditation = shadowOf(top).getNextStartedActivity();
        assertEquals(MeditationActivity.class.getName(), meditation.getComponent().getClassName());
        // The meditation launch passes its argument as an extra under the empty key.
        assertEquals("wx", meditation.getStringExtra(""));
        service.launchDisconnectRemindActivity();
        assertEquals(DisconnectRemindActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
