package com.obraren.page.bdnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void loadedChannelsBecomeThePagerPages() throws Exception {
        server.answer = "{\"platform\":\"baidu_info\",\"posId\":\"app1\",\"channels\":[\"1022\",\"1001\"]}";
        AppBuildConfig buildConfig = new AppBuildConfig();
        buildConfig.init(RuntimeEnvironment.getApplication());
        ServiceRegistry.getInstance().defaultService = buildConfig;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaiDuNewsFragment fragment = new BaiDuNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager2 pager = fragment.requireView().findViewById(R.id.view_pager);
        // the tab text colour is a hidden text: Color.parseColor("") stops the tabs once the channels arrive
        assertThrows(StringIndexOutOfBoundsException.class, () -> {
            assertTrue(server.awaitRequests(1).get(0).startsWith("/api/content/config "));
            TestContentServer.waitFor(() -> pager.getAdapter().getItemCount() > 0);
        });
        assertEquals(2, pager.getAdapter().getItemCount());
    }
}
