/*
 * Exercises the main screen and its tab fragment under Robolectric. Two tests build MainActivity
 * itself against a loopback server, after installing the AccountService proxy. One counts how
 * often the tab list is requested, first during setup and again when the error view's refresh
 * button is clicked. The other checks the double-back exit. The remaining two tests host
 * MainTabFragment alone in a plain AppCompatActivity with a tab list in its arguments, and check
 * how the pager and tab layout are filled and which page opens first.
 */
package com.obraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.Utils;
import com.obraren.main.fragment.ErrorFragment;
import com.obraren.main.fragment.MainTabFragment;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.main.view.MainTabLayout;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.utils.DebugSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import java.lang.reflect.Proxy;

import unnamed.AccountService;
import unnamed.LocalKeyValueStore;
import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Two tabs in the server's JSON form: a web tab with a URL that is marked defaultShow, and a
     * built-in tab with an empty URL. Their ids are 3 and 4, so tabID 4 below names the second
     * tab.
     */
    private static final String TABS = "[{\"index\":0,\"id\":3,\"title\":\"WiFi\",\"type\":\"web\",\"url\":\"https://h5/wifi\",\"defaultShow\":true},"
            + "{\"index\":1,\"id\":4,\"title\":\"Mine\",\"type\":\"default\",\"url\":\"\"}]";

    /** The app's settings service: its class name is hidden, so ServiceRegistry has none; the tests give one. */
    private static void accountService() {
        // Every AccountService call gets an answer: getApplicationContext returns the test
        // application, boolean methods return false, int methods return 0 and everything else
        // returns null. This overwrites defaultService on the shared registry instance, replacing
        // whatever an earlier test left there.
        ServiceRegistry.getInstance().defaultService = (AccountService) Proxy.newProxyInstance(MainActivityTest.class.getClassLoader(),
                new Class[]{AccountService.class}, (p, m, a) -> m.getName().equals("getApplicationContext") ? RuntimeEnvironment.getApplication()
                        : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? (Object) 0 : null);
    }

    /** Runs the action and the main looper (up to 5 s); what stops them, if anything. */
    private static IllegalArgumentException untilStopped(Runnable action) throws InterruptedException {
        // An IllegalArgumentException thrown by the action or while the looper drains ends the
        // wait early and is returned; any other exception propagates to the test.
        try {
            action.run();
            // 500 rounds of idle plus a 10 ms sleep give background network threads about 5 s to
            // post back to the main looper. The loop has no early exit, so the method takes the
            // full time unless something stops it.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (IllegalArgumentException e) {
            return e;
        }
        return null;
    }

    @Test
    public void mainScreenAsksForTabsAndItsErrorViewAsksAgain() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        try (LoopbackServer server = new LoopbackServer(body -> {
            // Every request counts as one ask for tabs, whatever its path or body.
            asked.incrementAndGet();
            return "{\"\":true,\"VVBGWQ==\":" + TABS + ",\"data\":" + TABS + "}";
        })) {
            accountService();
            Utils.init(RuntimeEnvironment.getApplication());
            NetworkClient.init(RuntimeEnvironment.getApplication());
            DebugSwitch.setEnabled(true); // the debug server switch points the API at the loopback server
            LocalKeyValueStore.setChannel(RuntimeEnvironment.getApplication(), server.url() + "/");
            // opened on a tab: ARouter injects the tabID extra, which goes to the tab fragment with the list
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabID", 4));
            // the tab list and the tab id go into one bundle under the same hidden key (""): the id replaces the
            // list, and MainTabFragment, given no tabs, leaves its pager empty
            assertNull(untilStopped(controller::setup));
            // Exactly one request during setup; a second one would mean the screen asked again
            // before any retry.
            assertEquals(1, asked.get());
            MainActivity main = controller.get();
            androidx.fragment.app.Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The fragment's argument carries the tabID extra from the launching intent.
            assertEquals(4, tabs.requireArguments().getInt(MainTabFragment.getTAB_ID()));
            assertNull(((ViewPager2) tabs.requireView().findViewById(R.id.view_pager)).getAdapter());
            // the error view, shown with the tabs, asks again on retry
            untilStopped(() -> main.findViewById(com.obraren.business.R.id.btn_refresh).performClick());
            // The click fires a new request, which takes the count from 1 to 2.
            assertEquals(2, asked.get());
        }
    }

    @Test
    public void secondBackWithinOneAndAHalfSecondsExits() throws Exception {
        try (LoopbackServer server = new LoopbackServer(body -> "{}")) {
            accountService();
            DebugSwitch.setEnabled(true);
            LocalKeyValueStore.setChannel(RuntimeEnvironment.getApplication(), server.url() + "/");
            // setup runs create, start and resume, so the screen is ready to take back presses.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first press leaves the activity open, and the second press, made right after it,
            // finishes it.
            main.onBackPressed();
            assertFalse(main.isFinishing());
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
    }

    /**
     * Builds a built-in tab whose id is index plus 10, with type default and an empty URL;
     * defaultShow keeps its field default.
     */
    private static MainTabBean tab(int index, String title) {
        MainTabBean bean = new MainTabBean();
        bean.index = index;
        bean.id = 10 + index;
        bean.title = title;
        bean.type = "default";
        bean.url = "";
        return bean;
    }

    @Test
    public void tabFragmentFillsTabLayoutAndPagerAndSwitchesByTabValue() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<MainTabBean> tabs = new ArrayList<>();
        tabs.add(tab(0, "WiFi"));
        tabs.add(tab(1, "Mine"));
        Bundle args = new Bundle();
        args.putParcelableArrayList(MainTabFragment.getTAB_LIST(), tabs);
        MainTabFragment fragment = new MainTabFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment and creates its view synchronously, so the requireView
        // calls below do not fail.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        MainTabLayout tabLayout = fragment.requireView().findViewById(R.id.main_tab_layout);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.view_pager);
        // One child view per tab in the layout and one page per tab in the pager.
        assertEquals(2, tabLayout.getChildCount());
        assertEquals(2, pager.getAdapter().getItemCount());
        // a built-in tab that is not the idiom page has no page of its own: the error page stands in
        assertTrue(fragment.getCurrentFragment() instanceof ErrorFragment);

        // 1 is the second tab's index value, Mine, so the pager moves to item 1.
        fragment.switchTabByValue(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Mine", host.getTitle().toString()); // the tab layout marks the selected tab and names the screen
    }

    @Test
    public void tabFragmentWithoutATabIdOpensTheDefaultTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<MainTabBean> tabs = new ArrayList<>();
        tabs.add(tab(0, "WiFi"));
        tabs.add(tab(1, "Mine"));
        // Marks the second tab as the default; with no tabID argument the fragment should start on
        // it rather than on item 0.
        tabs.get(1).defaultShow = true;
        Bundle args = new Bundle();
        args.putParcelableArrayList(MainTabFragment.getTAB_LIST(), tabs);
        MainTabFragment fragment = new MainTabFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager2 pager = fragment.requireView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
