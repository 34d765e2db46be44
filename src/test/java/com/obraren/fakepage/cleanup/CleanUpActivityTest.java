package com.obraren.fakepage.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.obraren.page.R;
import com.obraren.page.speedup.WifiBoostResultView;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CleanUpActivityTest {

    @Test
    public void cleanRunsTheDetectRowsThenStopsAtTheHiddenResultColour() {
        MainFragmentTest.useApp();
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        // Lottie loads off the main thread: hold its loads so the failure below comes at a fixed point
        LottieCompositionFactory.clearCache(activity);
        java.util.concurrent.Executor lottieExecutor = LottieTask.EXECUTOR;
        java.util.List<Runnable> loads = new java.util.ArrayList<>();
        LottieTask.EXECUTOR = loads::add;
        activity.findViewById(R.id.clean_up_btn).performClick();
        LottieTask.EXECUTOR = lottieExecutor;
        loads.forEach(Runnable::run);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clean_up_fl).getVisibility());
        RecyclerView rows = activity.findViewById(R.id.speed_up_rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        // the clean animation's Lottie file name is a hidden string: Lottie's default failure listener throws
        assertEquals("Unable to parse composition", idleCatching(Duration.ofMillis(200)).getMessage());
        // the rows still run one after another; at the end the result panel's background colour is hidden too
        String stack = Arrays.toString(idleCatching(Duration.ofSeconds(4)).getStackTrace());
        assertTrue(stack.contains("CleanUpActivity.onFinish") && stack.contains("parseColor"));
    }

    private static RuntimeException idleCatching(Duration d) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(d);
        } catch (RuntimeException e) {
            return e;
        }
        fail("expected the hidden string to stop the page");
        return null;
    }

    @Test
    public void resultPanelCountsUp() {
        MainFragmentTest.useApp();
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        WifiBoostResultView result = activity.findViewById(R.id.wifi_boost_result_view);
        result.showResult(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int n = Integer.parseInt(((TextView) result.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(n >= 10 && n < 20);
    }
}
