package com.obraren.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.obraren.analysis.behavior.AdBehaviorManager;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.secondsenjoy.MainFragmentTest;
import com.obraren.tool.utils.MmkvUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigFlags;

@RunWith(RobolectricTestRunner.class)
public class AutoAdWorkersTest {
    // a Kuaishou reward video whose position id is a number: the stand-in loads it and prices it 7002 cents
    private static final String CONFIG = "{\"\":{\"adPositionId\":\"90\",\"stgId\":\"s9\",\"adConfig\":["
            + "{\"adId\":\"7002\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
    private final List<String> calls = new ArrayList<>();
    private final SimpleAdListener listener = new SimpleAdListener() {
        public void onAdLoaded() { calls.add("loaded"); }
        public void onAdFailed(String msg) { calls.add("failed"); }
        public void onAdShowed() { calls.add("showed"); }
        public void onAdShowFailed(ErrorInfo info) { calls.add("show failed"); }
        public void onAdClosed() { calls.add("closed"); }
    };
    private Activity activity;
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        MainFragmentTest.useApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        server = new LoopbackServer(body -> CONFIG);
        TestSdk.useDomain(server.url());
        AppConfigFlags.setConfigEnabled(false); // a release build: debug builds never load ads
    }

    @After
    public void tearDown() throws Exception {
        AppConfigFlags.setConfigEnabled(true);
        server.close();
    }

    private static void resetStats() {
        MmkvUtils.clearAll();
        for (String stat : new String[]{"over50Count", "videoShowCount"}) {
            ReflectionHelpers.setStaticField(AdBehaviorManager.class, stat, -1);
        }
        ReflectionHelpers.setStaticField(AdBehaviorManager.class, "ecpmSum", -1d);
        ReflectionHelpers.setStaticField(AdBehaviorManager.class, "limitExpireTime", -1L);
    }

    @Test
    public void autoPlayWorkerShowsItsAdOnceLoaded() throws Exception {
        resetStats();
        AutoPlayAdWorker worker = new AutoPlayAdWorker(activity, new SceneAdRequest("90"), new AdWorkerParams(), listener);
        worker.load();
        LoopbackServer.awaitMain(() -> calls.contains("closed"));
        // the ad was shown (the stats counted the video) and the caller heard it shown and closed
        assertEquals(1, MmkvUtils.getInt(""));
        assertEquals(List.of("loaded", "showed", "closed"), calls);
        // loaded again, it shows itself again
        calls.clear();
        worker.reload();
        LoopbackServer.awaitMain(() -> calls.contains("closed"));
        assertEquals(List.of("loaded", "showed", "closed"), calls);

        AppConfigFlags.setConfigEnabled(true); // in a debug build both fail at once
        calls.clear();
        AutoPlayAdWorker debug = new AutoPlayAdWorker(activity, new SceneAdRequest("90"), new AdWorkerParams(), listener);
        debug.load();
        debug.show(activity);
        assertEquals(List.of("failed", "show failed"), calls);
    }

    @Test
    public void autoHandleWorkerCountsHighEcpmLoadsAndShowsUntilTheTwoDayLimit() throws Exception {
        resetStats();
        AutoHandleAdWorker worker = new AutoHandleAdWorker(activity, new SceneAdRequest("90"), new AdWorkerParams(), listener);
        worker.load();
        LoopbackServer.awaitMain(() -> !calls.isEmpty());
        // every stat has the same hidden key: the last one written is read back
        double ecpm = worker.getAdInfo().getPrice();
        assertEquals(70.02, ecpm, 0.001);
        assertEquals(ecpm, MmkvUtils.getDouble(""), 0.01); // an eCPM over 50 is added to the sum
        worker.show(activity);
        LoopbackServer.awaitMain(() -> calls.contains("closed"));
        assertEquals(1, MmkvUtils.getInt("")); // the first video shown

        // two days after the first count the stats stop for good
        ReflectionHelpers.setStaticField(AdBehaviorManager.class, "limitExpireTime", System.currentTimeMillis() - 1);
        AdBehaviorManager.getInstance().recordVideoShow();
        assertFalse(MmkvUtils.getBoolean("", true));
        assertEquals((Object) 1, ReflectionHelpers.getStaticField(AdBehaviorManager.class, "videoShowCount"));
    }
}
