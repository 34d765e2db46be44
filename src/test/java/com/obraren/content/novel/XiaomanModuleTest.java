/*
 * Boots the ad SDK and ContentSdk with Xiaoman app and secret keys, then exercises the Xiaoman
 * novel module through its interface. With keys, loadNovel hands a XiaomanNovelPage to the
 * listener. The test hosts that page's fragment, checks that the novel layout is a child, removes
 * it, and expects a request to the stat endpoint naming the novel id. With an empty app key, no
 * page is delivered.
 */
package com.obraren.content.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.content.novel.xiaoman.XiaomanNovelPage;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.ContentSdk;
import com.obraren.content.TestContentServer;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.IXiaomanNovelModule;
import com.obraren.content.xiaoman.R;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaomanModuleTest {

    @Rule
    public TestContentServer server = new TestContentServer();

    /**
     * Filled by the listener passed in NovelParams; the tests read what was delivered and how many
     * pages came.
     */
    private final List<XiaomanNovelPage> pages = new ArrayList<>();

    private IXiaomanNovelModule initModule(String appKey) {
        Application app = RuntimeEnvironment.getApplication();
        ContentKeyConfig keys = ContentKeyConfig.newBuilder().xiaomanSceneAppKey(appKey).xiaomanSceneSecretKey("secret").build();
        TestSdk.start(app, SceneAdParams.builder().build()); // the content modules start after the ad SDK, as in the app
        ContentSdk.init(app, ContentParams.newBuilder().keyConfig(keys).build());
        return ContentSdk.api().getModule(IXiaomanNovelModule.class);
    }

    @Test
    public void novelPageIsHostedAndItsReadingTimeReported() throws Exception {
        // Any non-empty app key is enough here; the empty key in the other test is what turns
        // loading off.
        IXiaomanNovelModule module = initModule("key");
        assertTrue(module instanceof XiaomanModule);
        ContentConfig config = new ContentConfig();
        config.id = "novel-1";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        module.loadNovel(activity, NovelParams.newBuilder("novel-1").listener(pages::add).build(), config);

        Fragment host = pages.get(0).getFragment();
        // commitNow runs the transaction at once, so the child fragment can be looked up right
        // away without idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        assertNotNull(host.getChildFragmentManager().findFragmentById(R.id.content_sdk_xiaoman_fragment_novel_layout));
        // Removing the host ends the page's life; the stat report is expected after this.
        activity.getSupportFragmentManager().beginTransaction().remove(host).commitNow();

        // Waits up to about five seconds for the first recorded request, held as path, space,
        // body.
        String report = server.awaitRequests(1).get(0);
        // The record itself is the assertion message, so a failure shows what was sent.
        assertTrue(report, report.startsWith("/api/content/stat ") && report.contains("novel-1"));
    }

    @Test
    public void withoutKeysNoPageIsLoaded() {
        IXiaomanNovelModule module = initModule("");
        // With the empty app key the listener must never be called; the activity passed is null.
        module.loadNovel(null, NovelParams.newBuilder("n").listener(pages::add).build(), new ContentConfig());
        assertEquals(0, pages.size());
    }
}
