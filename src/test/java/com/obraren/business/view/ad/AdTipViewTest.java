/*
 * Tests AdTipView, whose tip data is tied to a tag. showTipDelayed shows the tip only for that tag
 * and only after a delay, adding it to the content frame of the activity on top. The shown text
 * has its HTML markup removed, dismiss detaches the view at once, and showing the tip again while
 * a newer activity is on top moves it into that activity.
 */
package com.obraren.business.view.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraren.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdTipViewTest {

    @Test
    public void tipShowsOnTheTopScreenForItsOwnTagOnlyAndLeavesOnDismiss() {
        // Points blankj's helpers at this test's application instead of one left from an earlier
        // test.
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTipView tip = new AdTipView(activity);
        // The text contains <b> markup, and the later check expects the tags to be gone; with null
        // as the third argument, the icon is expected to stay GONE.
        tip.setTipData("home", "<b>Watch a video</b> for free WiFi", null);
        tip.showTipDelayed("other"); // another page's tip: stays hidden
        // Advancing the main looper by 200 ms lets the delayed show run if it is going to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, tip.getVisibility());
        assertNull(tip.getParent());

        tip.showTipDelayed("home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tip is added to the activity's content frame, not to a layout of its own.
        assertSame(activity.findViewById(android.R.id.content), tip.getParent());
        assertEquals("Watch a video for free WiFi", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.iv_icon).getVisibility());

        // No idling is needed: dismiss detaches the view at once.
        tip.dismiss();
        assertNull(tip.getParent());
    }

    @Test
    public void tipShownAgainWhileAnotherScreenIsOnTopMovesToThatScreen() {
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        AdTipView tip = new AdTipView(Robolectric.buildActivity(Activity.class).setup().get());
        tip.setTipData("home", "Watch a video", null);
        tip.showTipDelayed("home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Built after the first activity, this one becomes the top screen.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        tip.showTipDelayed("home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The same tip object now sits in the second activity's content frame.
        assertSame(second.findViewById(android.R.id.content), tip.getParent());
    }
}
