/*
 * Tests AdLoadCounter from two sides. The first test loads and shows a Kuaishou ad for position 85
 * through AdWorker and a LoopbackServer whose config caps that source at one show under key ks-85.
 * It then expects the next load to find no loader. The second test passes a do-nothing AdLoader
 * straight to recordLoad and expects both counts of position type 0 to rise.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.RecordingAdListener;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadCounterTest {

    @Test
    public void aSourceShownItsDailyMaxIsLeftOutOfTheNextLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        // shows of a source priced at the position's ecpmLimit or more count under its key, at most maxShowCount a day
        String config = "{\"\":{\"adPositionId\":\"85\",\"stgId\":\"s5\",\"ecpmLimit\":10,\"adConfig\":[{\"adId\":\"7005\","
                + "\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1,\"thirdEcpm\":20,\"maxShowCount\":1,\"recordShowCountKey\":\"ks-85\"}]}}";
        RecordingAdListener listener = new RecordingAdListener();
        List<String> calls = listener.calls;
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            AdWorker first = new AdWorker(activity, new SceneAdRequest("85"), new AdWorkerParams(), listener);
            first.load();
            LoopbackServer.awaitMain(() -> calls.contains("loaded"));
            first.show(activity);
            LoopbackServer.awaitMain(() -> calls.contains("closed"));
            // The source's thirdEcpm of 20 is at or above the ecpmLimit of 10, so the one show
            // counts and reaches the maxShowCount of 1.
            assertEquals(1, AdLoadCounter.getInstance().getKeyCount("ks-85"));

            // Cleared so that only the second load's callbacks are checked; the exact list below
            // means failure is the only callback heard.
            calls.clear();
            new AdWorker(activity, new SceneAdRequest("85"), new AdWorkerParams(), listener).load();
            LoopbackServer.awaitMain(() -> !calls.isEmpty());
        }
        assertEquals(List.of("failed no loader of position 85"), calls);
    }

    @Test
    public void aShowOfALoaderWithoutSourceIsCountedUnderItsPositionType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        AdLoader noSource = new AdLoader(activity, null, null, null, null, null) {
            @Override
            protected void loadAfterInit() {
            }

            @Override
            protected void doShow(Activity activity) {
            }
        };
        // Counts are read beforehand and compared as deltas, since the counter is a shared
        // instance that earlier work in the process may have added to.
        int loads = AdLoadCounter.getInstance().getPositionLoadCount(0);
        int shows = AdLoadCounter.getInstance().getPositionShowCount(0);
        AdLoadCounter.getInstance().recordLoad(noSource);
        // A single recordLoad call is expected to move the show count as well, although no doShow
        // is made.
        assertEquals(loads + 1, AdLoadCounter.getInstance().getPositionLoadCount(0));
        assertEquals(shows + 1, AdLoadCounter.getInstance().getPositionShowCount(0));
    }
}
