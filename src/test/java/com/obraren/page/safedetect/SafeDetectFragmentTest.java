/*
 * Robolectric tests that host SafeDetectFragment in a bare FragmentActivity and drive its timed
 * check rows by moving the main looper's clock instead of waiting in real time. One test follows
 * the six rows to done, with the scanning panel giving way to the finish panel and then to the
 * result panel. The other removes the fragment mid-check and expects its finish panel never to
 * change.
 */
package com.obraren.page.safedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.page.R;
import com.obraren.page.safedetect.data.DetectListAdapter;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeDetectFragmentTest {

    /**
     * commitNow attaches the fragment before returning, so callers may call requireView at once
     * without idling the looper.
     */
    private static SafeDetectFragment open() {
        MainFragmentTest.useApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafeDetectFragment fragment = new SafeDetectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void checkRowsRunThenTheResultShows() {
        SafeDetectFragment fragment = open();
        View root = fragment.requireView();
        RecyclerView rows = root.findViewById(R.id.rv_detect_list);
        int count = rows.getAdapter().getItemCount();
        assertEquals(6, count);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_wifi_detect).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.safety_detecting_tv)).getText().length() > 0);

        // Two seconds of looper time per row: with the six rows asserted above that is 12 seconds,
        // so the test assumes each row completes within two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(count * 2L));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_defect_finish).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_wifi_detect).getVisibility());
        for (int i = 0; i < count; i++) {
            assertEquals(com.obraren.page.safedetect.data.DetectItem.STATE_DONE, ((DetectListAdapter) rows.getAdapter()).getDataSource().get(i).state);
        }
        // 0.8 s later the full-screen ad is shown; none loads here (no ad backend), so the result shows at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_detect_result).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_video_tip).getVisibility());
    }

    @Test
    public void leavingDuringTheCheckStopsIt() {
        SafeDetectFragment fragment = open();
        View root = fragment.requireView();
        // The visibility is recorded first, so the check below compares against whatever the
        // fragment showed at the start rather than a fixed value.
        int before = root.findViewById(R.id.ll_defect_finish).getVisibility();
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();

        // Twenty seconds is well past the 12 the full check needs in the test above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // the left screen's rows stop: it neither finishes nor shows its full-screen ad over the next screen
        assertEquals(before, root.findViewById(R.id.ll_defect_finish).getVisibility());
    }
}
