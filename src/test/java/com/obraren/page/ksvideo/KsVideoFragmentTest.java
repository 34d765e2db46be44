/*
 * Checks the two steps of KsVideoFragment. On first show it requests its content config from
 * TestContentServer. Once a FeedVideoLoader for that config is passed to onLoaded, it places the
 * loader's page in its child container. The test drives the second step itself with a config whose
 * posId is 42, then reads the hosted page's text.
 */
package com.obraren.page.ksvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.content.TestContentServer;
import com.tencent.mmkv.MMKV;
import com.obraren.content.model.ContentConfig;
import com.obraren.page.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfigFlags;
import unnamed.FeedVideoLoader;

@RunWith(RobolectricTestRunner.class)
public class KsVideoFragmentTest {

    @Rule
    public TestContentServer server = new TestContentServer();

    @Test
    public void firstShowAsksForItsPlaceAndHostsTheLoadedVideoPage() throws Exception {
        // MMKV must be initialised before any code reads or writes its store.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppConfigFlags.setConfigEnabled(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KsVideoFragment fragment = new KsVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(server.awaitRequests(1).get(0).startsWith("/api/content/config "));

        ContentConfig config = new ContentConfig();
        config.posId = "42";
        FeedVideoLoader loader = new FeedVideoLoader(config);
        // onLoaded is called directly with a loader built here, not one produced by the request.
        fragment.onLoaded(loader);
        // The child transaction is committed asynchronously; running it now lets findFragmentById
        // find the page.
        fragment.getChildFragmentManager().executePendingTransactions();
        Fragment page = fragment.getChildFragmentManager().findFragmentById(R.id.ks_video_fragment);
        // The page shows "feed" followed by the posId, so posId 42 gives "feed 42".
        assertEquals("feed 42", ((TextView) page.requireView()).getText().toString());
    }
}
