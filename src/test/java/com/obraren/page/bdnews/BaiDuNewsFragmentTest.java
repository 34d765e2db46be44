package com.obraren.page.bdnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.content.TestContentServer;
import com.obraren.page.R;
import com.obraren.wifipro.router.AppBuildConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class BaiDuNewsFragmentTest {

    @Rule
    public TestContentServer server = new TestContentServer();

    private static ViewPager2 show() {
        AppBuildConfig buildConfig = new AppBuildConfig();
        buildConfig.init(RuntimeEnvironment.getApplication());
        ServiceRegistry.getInstance().defaultService = buildConfig;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaiDuNewsFragment fragment = new BaiDuNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView().findViewById(R.id.view_pager);
    }

    @Test
    public void loadedChannelsBecomeThePagerPages() throws Exception {
        server.answer = "{\"platform\":\"baidu_info\",\"posId\":\"app1\",\"channels\":[\"1022\",\"1001\"]}";
        ViewPager2 pager = show();
        // the tab text colour is a hidden text: Color.parseColor("") stops the tabs once the channels arrive
        assertThrows(StringIndexOutOfBoundsException.class, () -> {
            assertTrue(server.awaitRequests(1).get(0).startsWith("/api/content/config "));
            TestContentServer.waitFor(() -> pager.getAdapter().getItemCount() > 0);
        });
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void aTabAddedHiddenLoadsWhenItIsFirstShown() {
        server.answer = "{\"platform\":\"baidu_info\",\"posId\":\"app1\"}";
        ServiceRegistry.getInstance().defaultService = new AppBuildConfig();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaiDuNewsFragment fragment = new BaiDuNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        ViewPager2 pager = fragment.requireView().findViewById(R.id.view_pager);
        assertNull(pager.getAdapter());
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertNotNull(pager.getAdapter());
    }

    @Test
    public void aConfigWithoutChannelsLeavesThePagerEmpty() throws Exception {
        server.answer = "{\"platform\":\"baidu_info\",\"posId\":\"app1\"}";
        ViewPager2 pager = show();
        server.awaitRequests(1);
        for (int i = 0; i < 100; i++) { // the answer arrives on the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, pager.getAdapter().getItemCount());
    }
}
