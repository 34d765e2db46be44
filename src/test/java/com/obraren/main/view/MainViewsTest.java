/*
 * Tests the main screen's custom views in isolation. SignalFlow is inflated by hand and clicked to
 * show that its click goes through ARouter. MainTabLayout is wired to a bare ViewPager2 to check
 * that its debounced click listener drops a repeat tap on the same tab within a second. A
 * destroyed screen must leave the layout unregistered from EventBus, and MainTabView must show a
 * GIF icon even when it is given no icon caches. Waits are done by idling the main looper while
 * background loads finish.
 */
package com.obraren.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obraren.business.tab.DelayClickListener;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainViewsTest {

    @Test
    public void signalFlowEntryOpensItsRouteWhichIsHidden() {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The view gets a real, resumed Activity as its context, since its click starts navigation
        // from that context.
        SignalFlow flow = new SignalFlow(Robolectric.buildActivity(Activity.class).setup().get());
        flow.onFinishInflate(); // as when a layout inflates it
        try {
            flow.performClick();
            fail("the entry's route is a hidden string");
        } catch (HandlerException e) {
            // The stack trace must pass through SignalFlow, which shows the failure came from the
            // view's own click.
            assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("SignalFlow"));
        }
    }

    @Test
    @Config(instrumentedPackages = "com.obraren.business.tab") // its clicks read the clock the test advances
    public void tabClicksOnTheSameTabWithinASecondAreDropped() throws Exception {
        MainFragmentTest.useApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MainTabBean> tabs = new ArrayList<>();
        // Two tabs, t0 and t1, at indexes 0 and 1, with empty URLs.
        for (int i = 0; i < 2; i++) {
            MainTabBean bean = new MainTabBean();
            bean.index = i;
            bean.title = "t" + i;
            bean.url = "";
            tabs.add(bean);
        }
        MainTabLayout layout = new MainTabLayout(activity);
        layout.setTabs(tabs);
        ViewPager2 pager = new ViewPager2(activity);
        // A bare adapter with two full-size empty pages, so the pager has positions 0 and 1 to
        // switch between without any fragments.
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 2; }
        });
        layout.setViewPager(pager);
        // the tab views' own listener opens the tab's URL (its hidden marker is in every URL); the layout's
        // debounced listener is the one that switches pages
        DelayClickListener click = ReflectionHelpers.getField(layout, "delayClickListener");
        View first = layout.getChildAt(0), second = layout.getChildAt(1);
        // Debounce trace: a click on second moves the pager from 0 to 1; a click on first, a
        // different tab, moves it to 0 at once; after the pager is set back to 1 without a click,
        // first again within the second is dropped and the pager stays at 1; once the clock moves
        // 1100 ms, the same click goes through to 0.
        click.onClick(second);
        assertEquals(1, pager.getCurrentItem());
        click.onClick(first); // another tab passes at once
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1, false);
        click.onClick(first); // the same tab again within a second: dropped
        assertEquals(1, pager.getCurrentItem());
        // 1100 ms is 100 ms past the one-second window, so the next click on the same tab counts
        // as new.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        click.onClick(first);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tabLayoutLeavesTheEventBusWhenItsScreenIsDestroyed() {
        // The layout takes the activity as its context and becomes its content, so destroying the
        // screen is the only thing left that can unregister it.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        MainTabLayout layout = new MainTabLayout(screen.get());
        screen.get().setContentView(layout);
        screen.destroy(); // e.g. on rotation, before the new screen builds its own layout
        assertFalse(EventBus.getDefault().isRegistered(layout));
    }

    @Test
    public void aTabSetBeforeItsIconCachesShowsItsIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File gif = new File(activity.getCacheDir(), "tab.gif"); // a 1x1 GIF
        // The image is written to the cache directory so the tab can load it by its absolute file
        // path.
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///ywAAAAAAQABAAACAUwAOw=="));
        MainTabBean bean = new MainTabBean();
        bean.title = "WiFi";
        bean.iconUnSelect = gif.getAbsolutePath();
        MainTabView tab = new MainTabView(activity);
        tab.setTab(bean, false); // no icon caches given
        ImageView icon = tab.findViewById(com.obraren.main.R.id.tab_icon);
        // The icon loads asynchronously, so this polls up to 500 rounds of 10 ms until the
        // ImageView has a drawable.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The drawable's type shows that the loader decoded the file as a GIF.
        assertTrue(icon.getDrawable() instanceof GifDrawable);
    }
}
