/*
 * Drives CleanUpActivity in Robolectric after MainFragmentTest.useApp has prepared the app. The
 * first test clicks clean while Lottie's loads are queued, then runs them. It checks that the
 * button frame turns invisible and that three detect rows appear, and uses idleCatching to advance
 * the main looper and catch the exceptions it expects. The other tests work on
 * WifiBoostResultView: its number counts up into 10 to 19 within three seconds, and refreshAd,
 * with config off, loads a Kuaishou ad from a LoopbackServer config and shows it in the view's
 * container.
 */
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
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import unnamed.AppConfigFlags;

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
        // Loads started by the click are queued in this list; the executor is restored first, then
        // they run on this thread.
        LottieTask.EXECUTOR = loads::add;
        activity.findViewById(R.id.clean_up_btn).performClick();
        LottieTask.EXECUTOR = lottieExecutor;
        loads.forEach(Runnable::run);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clean_up_fl).getVisibility());
        RecyclerView rows = activity.findViewById(R.id.speed_up_rv);
        // Three detect rows are expected once clean is clicked.
        assertEquals(3, rows.getAdapter().getItemCount());
        // the clean animation's Lottie file name is a hidden string: Lottie's default failure listener throws
        assertEquals("Unable to parse composition", idleCatching(Duration.ofMillis(200)).getMessage());
        // the rows still run one after another; at the end the result panel's background colour is hidden too
        String stack = Arrays.toString(idleCatching(Duration.ofSeconds(4)).getStackTrace());
        assertTrue(stack.contains("CleanUpActivity.onFinish") && stack.contains("parseColor"));
    }

    /**
     * Advances the main looper's clock by d and returns the first RuntimeException thrown by a
     * posted task; if none comes, the test fails.
     */
    private static RuntimeException idleCatching(Duration d) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(d);
        } catch (RuntimeException e) {
            return e;
        }
        fail("expected the hidden string to stop the page");
        // Required by Java, since fail is not known to throw.
        return null;
    }

    @Test
    public void resultPanelCountsUp() {
        MainFragmentTest.useApp();
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        WifiBoostResultView result = activity.findViewById(R.id.wifi_boost_result_view);
        result.showResult(activity);
        // Three seconds of looper time let the count-up run; any value from 10 to 19 passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int n = Integer.parseInt(((TextView) result.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(n >= 10 && n < 20);
    }

    @Test
    public void resultPanelLoadsAndShowsItsBannerAd() throws Exception {
        MainFragmentTest.useApp();
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        AppConfigFlags.setConfigEnabled(false); // a release build: debug builds never load ads
        // the result panel's positions are hidden (""): the answer for "" is a Kuaishou ad the stand-in loads
        String config = "{\"\":{\"adPositionId\":\"95\",\"stgId\":\"s9\",\"adConfig\":["
                + "{\"adId\":\"7002\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        WifiBoostResultView result = activity.findViewById(R.id.wifi_boost_result_view);
        View container = result.findViewById(R.id.fl_ad00_container);
        // Every request gets the same config, so each position lookup gets the Kuaishou ad.
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            result.refreshAd(true, false);
            // Waits until the container shows, then idles once more so work posted by the load
            // finishes before the server closes.
            LoopbackServer.awaitMain(() -> container.getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so later tests see the flag enabled again.
            AppConfigFlags.setConfigEnabled(true);
        }
        assertEquals(View.VISIBLE, container.getVisibility());
        AdWorker worker = ReflectionHelpers.getField(result, "preLoadAdWorker");
        // The succeeded loader must report isShow, so the ad was shown and not only loaded.
        assertTrue("the loaded ad was shown", worker.getSucceedLoader().isShow());
    }
}
