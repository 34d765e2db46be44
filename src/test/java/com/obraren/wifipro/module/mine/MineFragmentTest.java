/*
 * Robolectric tests of the mine tabs and of CommonCenterAdapter's setting rows. Each tab test adds
 * its fragment to a new activity through show, which lays out the list so its rows exist as child
 * views. The tests then click rows and check stored switches, started activities and deleted cache
 * files. The last two tests bind one view holder to several items in turn, as RecyclerView does
 * when it reuses a row, and check that nothing from an earlier item carries over into a later one.
 */
package com.obraren.wifipro.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.business.module.person.CommonCenterAdapter;
import com.obraren.business.module.person.ItemStyle;
import com.obraren.business.module.person.SettingItem;
import com.obraren.business.tools.qrcode.QrCodeScanActivity;
import com.obraren.page.R;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.secondsenjoy.MineSecondsEnjoyFragment;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import unnamed.CacheExpiryUtils;
import unnamed.DeviceIdProvider;
import unnamed.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void mineTabShowsItsPlaceholderAndLeavesBackToTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = MineFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        // False means the tab does not keep the back key, so back goes on to the screen.
        assertFalse(fragment.onBackPressed());
    }

    /**
     * Commits the fragment, runs the pending main-looper work and lays the list out at 1000 by
     * 3000 pixels; without the layout no rows would be created as children, and getChildAt would
     * return null.
     */
    private static RecyclerView show(FragmentActivity activity, Fragment fragment, int listId) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = fragment.requireView().findViewById(listId);
        // A spec of 0 is UNSPECIFIED in both directions, so the list measures to whatever its
        // content asks for.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows;
    }

    @Test
    public void fakeMineTabListsItsRowsThePushSwitchIsStoredAndTheScanIconOpensTheScanner() throws Exception {
        MainFragmentTest.useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the name row needs the Android ID, which asks the login service first: its route is a hidden string
        java.lang.reflect.Field id = DeviceIdProvider.class.getDeclaredField("androidId");
        id.setAccessible(true);
        id.set(null, "");
        try {
            show(activity, new com.obraren.fakepage.mine.MineFragment(), R.id.info_rv);
            // fail throws an AssertionError, which the RuntimeException catch below lets through,
            // so a tab that shows here fails the test.
            fail("the login service's route is hidden");
        } catch (RuntimeException e) {
            // Walks to the innermost cause so the check sees the frame where the failure began,
            // not the exceptions wrapped around it.
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            assertTrue(java.util.Arrays.toString(root.getStackTrace()).contains("DeviceIdProvider.getAndroidId"));
        }
        // with the Android ID already read (it is kept once read), the tab shows
        id.set(null, "a1b2c3d4");
        // A new activity is built for the second try instead of reusing the one whose fragment add
        // threw.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rows = show(activity, new com.obraren.fakepage.mine.MineFragment(), R.id.info_rv);
        // five rows, and in a debug build the push switch
        assertEquals(6, rows.getAdapter().getItemCount());
        // Index 5 is the sixth row, the push switch; the tall layout makes sure it was created as
        // a child.
        View push = rows.getChildAt(5).findViewById(R.id.switch_btn);
        assertEquals(View.VISIBLE, push.getVisibility());
        push.performClick();
        // Reads the switch back from the store instead of the view, showing that the click was
        // saved.
        assertTrue(MmkvStore.getInstance().getBoolean2(""));

        // Granted first, so that the scan click leads to the scanner start checked below.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        activity.findViewById(R.id.scan_icon).performClick();
        // The scanner is started for a result, so it is taken from the for-result queue and not
        // from plain started activities.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
    }

    @Test
    public void secondsEnjoyMineTabClearsTheCacheAndOpensFeedback() throws Exception {
        MainFragmentTest.useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rows = show(activity, new MineSecondsEnjoyFragment(), R.id.setting_rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The header shows the label the manifest names through labelRes.
        assertEquals(activity.getString(activity.getApplicationInfo().labelRes),
                ((TextView) activity.findViewById(R.id.app_name)).getText().toString());

        // A file made in the cache directory must be gone right after the click, so clearing the
        // cache deletes files before the click returns.
        File junk = new File(activity.getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());
        activity.findViewById(R.id.clear_cache).performClick();
        assertFalse(junk.exists());

        // feedback first asks for a permission (once in two days) whose name is a hidden string: Android refuses the request
        try {
            activity.findViewById(R.id.feed).performClick();
            // fail throws an AssertionError, which the IllegalArgumentException catch lets
            // through.
            fail("the feedback permission is a hidden string");
        } catch (IllegalArgumentException e) {
            assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("SettingActions.openFeedback"));
        }
        // asked within the last two days: the feedback page opens
        CacheExpiryUtils.recordCurrentTime("");
        activity.findViewById(R.id.feed).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra(CommonWebViewActivity.KEY_URL).endsWith("feedback"));
    }

    @Test
    public void aSwitchRowReboundToAnotherSwitchItemKeepsTheFirstItemsSetting() {
        MainFragmentTest.useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only push is stored as on; sound has no stored value when the rows are bound.
        MmkvStore.getInstance().putBoolean2("push", true);
        CommonCenterAdapter adapter = new CommonCenterAdapter(true, R.layout.item_setting_layout);
        adapter.bindData(Arrays.asList(new SettingItem("Push", ItemStyle.SWITCH, "push"),
                new SettingItem("Sound", ItemStyle.SWITCH, "sound")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // One holder of view type 0 is bound to each item in turn, as RecyclerView does with a
        // recycled row.
        CommonCenterAdapter.SettingViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1); // the row scrolled away comes back for the second item, which is off
        // Rebinding must not let the first item's switch write the second item's off state into
        // push, nor carry push's on state over to sound.
        assertTrue(MmkvStore.getInstance().getBoolean2("push"));
        assertFalse(MmkvStore.getInstance().getBoolean2("sound"));
    }

    @Test
    public void aRowReboundFromAPlaceholderOrASwitchShowsOnlyItsOwnItem() {
        MainFragmentTest.useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonCenterAdapter adapter = new CommonCenterAdapter(true, R.layout.item_setting_layout);
        adapter.bindData(Arrays.asList(new SettingItem(ItemStyle.PLACEHOLDER), new SettingItem("Push", ItemStyle.SWITCH, "push"),
                new SettingItem("About", ItemStyle.ARROW)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommonCenterAdapter.SettingViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // After the placeholder item, the blank view must be hidden again and the normal row view
        // shown.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.setting_blank_view).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.setting_common_view).getVisibility());
        adapter.bindViewHolder(row, 2);
        // The arrow row must hide the switch left over from the push row and show its own arrow
        // and split line.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.switch_btn).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.end_arrow_icon).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.setting_split_line).getVisibility());
    }
}
