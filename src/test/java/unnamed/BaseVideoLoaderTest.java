/*
 * Runs a feed video loader for one position through an activity's lifecycle and checks both the
 * page it builds and the browse-duration report that reaches a local content server. The tracker
 * is registered as lifecycle callbacks before a pause and resume. The test then expects the pause
 * after the page is shown to send the stat request that carries the position id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.content.TestContentServer;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoLoaderTest {

    @Rule
    public TestContentServer server = new TestContentServer();

    @Test
    public void feedPageOfThePositionIsShownAndItsBrowseTimeReported() throws Exception {
        ContentConfig config = new ContentConfig();
        config.posId = "9001";
        BaseVideoLoader loader = new FeedVideoLoader(config);
        loader.load(VideoParams.newBuilder("c1").build());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getApplication().registerActivityLifecycleCallbacks(BrowseDurationTracker.getInstance());
        // The tracker is registered only after setup, so this pause and resume is the first resume
        // it sees.
        controller.pause().resume();

        Fragment page = loader.loadFragment();
        // commitNow attaches the fragment at once, so requireView on the next line has a view to
        // return.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("feed 9001", ((TextView) page.requireView()).getText().toString());
        controller.pause();

        // This blocks until the server has taken one request; its first line must name the stat
        // path, and its body must hold the duration and the position id.
        String report = server.awaitRequests(1).get(0);
        assertTrue(report, report.startsWith("/api/content/stat ") && report.contains("\"duration\"") && report.contains("9001"));
    }
}
