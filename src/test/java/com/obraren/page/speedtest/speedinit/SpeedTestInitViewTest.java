/*
 * Tests SpeedTestInitView against a local HTTP server started by SpeedTestManagerTest.startServer.
 * The first test starts the run through SpeedInitViewModel and polls until the result tip shows.
 * It then checks that the meter is hidden, the result background is shown, and that ping, download
 * and upload each produced a value. The second test calls the close callbacks of the model's two
 * ad workers by reflection and expects the result tip and the speed manager's stopped flag. Each
 * test stops the server in finally, so a failed assertion does not leave it bound.
 */
package com.obraren.page.speedtest.speedinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.obraren.page.R;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.secondsenjoy.MainFragmentTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SpeedTestManagerTest;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestInitViewTest {

    @Test
    public void showsPingDownloadUploadFromTheServerThenTheResultLine() throws Exception {
        MainFragmentTest.useApp();
        // A one-element array the server can write into and the test can read back; it must be
        // non-zero once the run ends.
        long[] uploaded = new long[1];
        HttpServer server = SpeedTestManagerTest.startServer(uploaded);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SpeedTestInitView view = new SpeedTestInitView(activity);
            activity.setContentView(view);
            view.initViewModel(activity);
            TextView tip = view.findViewById(R.id.tv_result_tip);
            assertEquals(View.GONE, tip.getVisibility());

            // the start button's label is a hidden string, so a tap reads as "stop": start through the view model
            SpeedInitViewModel model = new ViewModelProvider(activity).get(SpeedInitViewModel.class);
            model.startSpeed();
            // Up to 500 passes of 20 ms, about ten seconds of real time. Sleeping lets the network
            // work against the server proceed, and each idle runs what that work posted to the
            // main thread; if the time runs out, the assertion below fails.
            for (int i = 0; i < 500 && tip.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            assertEquals(View.VISIBLE, tip.getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.view_speed_meter).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.speed_test_result_bg).getVisibility());
            assertNotEquals(null, model.getDelayLive().getValue());
            assertFalse(model.getDownloadLive().getValue().isEmpty());
            assertNotEquals("0", model.getUploadLive().getValue());
            assertNotEquals(0, uploaded[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closingTheFullScreenAdThenTheInterstitialStopsTheSpeedTest() throws Exception {
        MainFragmentTest.useApp();
        HttpServer server = SpeedTestManagerTest.startServer(new long[1]);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SpeedTestInitView view = new SpeedTestInitView(activity);
            activity.setContentView(view);
            view.initViewModel(activity);
            SpeedInitViewModel model = new ViewModelProvider(activity).get(SpeedInitViewModel.class);
            model.startSpeed();

            // as in a release build: the full-screen ad closes and shows the interstitial, which the user closes later
            // (no ad is loaded here, so the interstitial is taken out of the model to keep its show from failing at once)
            AdWorker full = ReflectionHelpers.getField(model, "mFull");
            AdWorker interaction = ReflectionHelpers.getField(model, "mInteraction");
            ReflectionHelpers.setField(model, "mInteraction", null);
            full.getADListener().onAdClosed();
            interaction.getADListener().onAdClosed();
            // Runs the main-thread work that the two close callbacks posted, before the view is
            // checked.
            ShadowLooper.idleMainLooper();

            assertEquals(View.VISIBLE, view.findViewById(R.id.tv_result_tip).getVisibility());
            Object manager = ReflectionHelpers.getField(model, "mSpeedManager");
            assertTrue("the speed test is stopped", (boolean) ReflectionHelpers.getField(manager, "stopped"));
        } finally {
            server.stop(0);
        }
    }
}
