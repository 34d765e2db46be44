/*
 * Tests ContentSdk.api().load against the TestContentServer rule. A config answer with two
 * channels reaches the listener as a loader plus the channel list. The loader's fragment for a
 * channel then shows as many items as the page size. A 500 status reaches onLoadedError instead.
 */
package com.obraren.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentSdkTest {

    @Rule
    public TestContentServer server = new TestContentServer();

    /**
     * onLoaded appends the loader and then the channels (indexes 0 and 1), while onLoadedError
     * appends only the message, so the type of the first element shows which callback fired.
     */
    private final List<Object> result = new ArrayList<>();

    /**
     * Builds params for "basic" with the given page size and a listener that writes into result.
     */
    private InfoParams params(int pageSize) {
        return InfoParams.newBuilder("basic").pageSize(pageSize).listener(new InfoListener() {
            public void onLoaded(InfoLoader loader, List<String> channels) {
                result.add(loader);
                result.add(channels);
            }

            public void onLoadedError(String msg) {
                result.add(msg);
            }
        }).build();
    }

    @Test
    public void newsPlaceLoadsItsChannelsAndEachChannelItsList() throws Exception {
        server.answer = "{\"platform\":\"baidu_info\",\"posId\":\"app1\",\"channels\":[\"1022\",\"1001\"]}";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ContentSdk.api().load(activity, params(3));
        TestContentServer.waitFor(() -> !result.isEmpty());

        assertEquals(List.of("1022", "1001"), result.get(1));
        // Recorded requests start with the path followed by a space, so the check matches exactly
        // /api/content/config and not a longer path.
        assertTrue(server.requests.get(0).startsWith("/api/content/config ") && server.requests.get(0).contains("basic"));
        Fragment page = ((InfoLoader) result.get(0)).loadFragment("1001");
        // commitNow attaches the fragment synchronously; idling afterwards lets its list finish
        // loading.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The item count equals the page size of 3 passed to params.
        assertEquals(3, ((RecyclerView) page.requireView()).getAdapter().getItemCount());
    }

    @Test
    public void serverErrorReachesTheListener() throws Exception {
        server.status = 500;
        // No activity is passed; the test only needs the failure to reach the listener.
        ContentSdk.api().load(null, params(1));
        TestContentServer.waitFor(() -> !result.isEmpty());
        // A String first element can only come from onLoadedError, since onLoaded would put the
        // loader first.
        assertTrue(result.get(0) instanceof String);
    }
}
