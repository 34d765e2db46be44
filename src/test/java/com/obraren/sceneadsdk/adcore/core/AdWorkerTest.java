/*
 * Drives AdWorker from load to listener against a LoopbackServer whose lambda returns one fixed
 * position config for every request. Each test starts the SDK through TestSdk, points it at the
 * server with useDomain, builds an AdWorker for the position and calls load, then waits on the
 * main looper with LoopbackServer.awaitMain until the listener has reported. The cases cover a
 * position with no usable source, a failing source passing to the next priority, a bid won by the
 * higher price, every source failing, and two sources of one priority both loading. The last case
 * calls a loader's loss-price calculation directly.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.TestSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.RecordingAdListener;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtInterstitialLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    @Test
    public void positionWithoutAnyUsableSourceEndsInOnAdFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is started before the server's URL is set and before the worker is built. Every
        // test here keeps that order.
        TestSdk.start(app, SceneAdParams.builder().build());
        // the config's fields have plain names; its envelope's data field has a hidden (empty) name
        String config = "{\"\":{\"adPositionId\":\"77\",\"stgId\":\"s1\",\"adConfig\":["
                + "{\"adId\":\"u1\",\"adPlatform\":\"NOSUCHNET\",\"adType\":9,\"priorityS\":1}]}}";
        AtomicReference<String> failed = new AtomicReference<>();
        // The lambda ignores the request body, so the position config and any later request get
        // the same answer.
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            AdWorker worker = new AdWorker(app, new SceneAdRequest("77"), new AdWorkerParams(), new SimpleAdListener() {
                @Override
                public void onAdFailed(String msg) {
                    failed.set(msg);
                }
            });
            worker.load();
            LoopbackServer.awaitMain(() -> failed.get() != null);
            // A non-null last path shows that at least one request reached the server, so the
            // failure came from the answered config and not from a missing answer.
            assertTrue("the position config was asked from the server", server.lastPath.get() != null);
        }
        // The expected message comes from a second AdWorker built for the same request, so the
        // check follows whatever getPosition returns for "77" rather than a fixed number.
        assertEquals("no loader of position " + new AdWorker(app, new SceneAdRequest("77")).getPosition(), failed.get());
    }

    @Test
    public void failingKuaishouSourcePassesToTheNextWhichLoadsShowsAndCloses() throws Exception {
        // A real activity is needed here because show takes it. The controller is torn down at the
        // end of the test.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        TestSdk.startWithKuaishou(activity.getApplication());
        // a Kuaishou reward video (type 2): the first position id is no number, so its load fails
        String config = "{\"\":{\"adPositionId\":\"78\",\"stgId\":\"s2\",\"adConfig\":["
                + "{\"adId\":\"x\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1},"
                + "{\"adId\":\"7002\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":2}]}}";
        RecordingAdListener listener = new RecordingAdListener();
        List<String> calls = listener.calls;
        AdWorker worker;
        // The server lives only for the load. The later show runs after it is closed.
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            worker = new AdWorker(activity, new SceneAdRequest("78"), new AdWorkerParams(), listener);
            worker.load();
            LoopbackServer.awaitMain(() -> !calls.isEmpty());
        }
        assertEquals(List.of("loaded"), calls);
        // Id 7002 is the priority-2 entry, so the loader that succeeded is the one reached after
        // entry "x" failed.
        assertEquals("7002", worker.getSucceedLoader().getPositionId());
        worker.show(activity);
        LoopbackServer.awaitMain(() -> calls.contains("closed"));
        assertEquals(List.of("loaded", "showed", "closed"), calls);
        // loading again: the shown ad is not ready to be shown a second time
        worker.load();
        // isReady is read right after the second load call, when the shown ad no longer counts as
        // ready.
        assertFalse(worker.isReady());
        controller.pause().stop().destroy();
    }

    @Test
    public void biddingBaiduSourcesThePricierOneWins() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        TestSdk.start(activity.getApplication(), SceneAdParams.builder().build());
        // The network gets an app key and its name is passed to the source manager before load.
        // AdNetworksTest's loadAndShow does the same for each network with a key.
        SceneAdSdk.getParams().setAppKeysByAdSource("Baidu", "bd-app");
        AdSourceManager.requireInstance().onSourceKeysReceived(List.of("Baidu"));
        // two bidding Baidu reward videos (type 6): the stand-in's price is the number the position id ends with
        String config = "{\"\":{\"adPositionId\":\"79\",\"stgId\":\"s3\",\"bidConfigs\":["
                + "{\"adId\":\"120\",\"adPlatform\":\"Baidu\",\"adType\":6,\"property\":5},"
                + "{\"adId\":\"300\",\"adPlatform\":\"Baidu\",\"adType\":6,\"property\":5}]}}";
        AtomicReference<String> result = new AtomicReference<>();
        AdWorker worker;
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            worker = new AdWorker(activity, new SceneAdRequest("79"), new AdWorkerParams(), new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    result.set("loaded");
                }

                @Override
                public void onAdFailed(String msg) {
                    result.set("failed " + msg);
                }
            });
            worker.load();
            LoopbackServer.awaitMain(() -> result.get() != null);
        }
        assertEquals("loaded", result.get());
        // Of the two prices 120 and 300, the higher wins, so the succeeded loader is the one with
        // position id 300.
        assertEquals("300", worker.getSucceedLoader().getPositionId());
        controller.pause().stop().destroy();
    }

    @Test
    public void everyWaterfallSourceFailingEndsInOneOnAdFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        // two priorities of Kuaishou reward videos whose position ids are no numbers: both loads fail
        String config = "{\"\":{\"adPositionId\":\"80\",\"stgId\":\"s4\",\"adConfig\":["
                + "{\"adId\":\"x\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1},"
                + "{\"adId\":\"y\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":2}]}}";
        RecordingAdListener listener = new RecordingAdListener();
        List<String> calls = listener.calls;
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            new AdWorker(activity, new SceneAdRequest("80"), new AdWorkerParams(), listener).load();
            LoopbackServer.awaitMain(() -> !calls.isEmpty());
            // past the groups' wait time nothing is loaded or reported again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // This wait for a second call is expected to run to its limit. The assertion after the
            // block checks that no second call came.
            LoopbackServer.awaitMain(() -> calls.size() > 1);
        }
        // the last group reports the failure; its reason is a hidden (empty) string
        assertEquals(List.of("failed "), calls);
    }

    @Test
    public void twoSourcesOfOnePriorityThatBothLoadCountOneFillEach() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        // two Kuaishou reward videos of the same priority: both load, the first is delivered
        String config = "{\"\":{\"adPositionId\":\"83\",\"stgId\":\"s5\",\"adConfig\":["
                + "{\"adId\":\"7002\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1},"
                + "{\"adId\":\"7003\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        RecordingAdListener listener = new RecordingAdListener();
        // The worker is built before the server exists; only load, inside the block, reaches it.
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("83"), new AdWorkerParams(), listener);
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            worker.load();
            // The wait also needs the second loader to have a result. The first loader's success
            // is delivered before the second may finish, so waiting on the listener alone could
            // check the second loader too early.
            LoopbackServer.awaitMain(() -> worker.getSucceedLoader() != null && worker.getSucceedLoader().getNextLoader().mHasLoadResult);
        }
        assertEquals(List.of("loaded"), listener.calls);
        AdLoader first = worker.getSucceedLoader();
        AdLoader second = first.getNextLoader();
        assertEquals("7003", second.getPositionId());
        assertTrue(second.loadSucceed);
        // Each loader that loaded keeps its own fill count of 1, even though only the first ad was
        // delivered.
        assertEquals(1, first.getStatisticsAdBean().getFillCount());
        assertEquals(1, second.getStatisticsAdBean().getFillCount());
    }

    @Test
    public void biddingLossPriceKeepsTheCentsOfTheWinningPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.start(activity.getApplication(), SceneAdParams.builder().build());
        // a GDT loader that lost to a price of 12.345 reports that price plus the loss offset, in cents
        AdLoader loader = new GdtInterstitialLoader2(activity, null, null, null, null, null);
        BigDecimal offset = AdConfigManager.getInstance().getLossPrice();
        // calcLossEcpm is reached through reflection, with its double parameter named explicitly
        // so the right overload is found.
        int cents = ReflectionHelpers.callInstanceMethod(loader, "calcLossEcpm", ReflectionHelpers.ClassParameter.from(double.class, 12.345));
        // BigDecimal.valueOf(12.345) goes through Double.toString and so is exactly 12.345, which
        // avoids a double product like 1234.4999. For example, with an offset of 0.5: 12.845
        // becomes 1284.5 and intValue truncates it to 1284.
        assertEquals(BigDecimal.valueOf(12.345).add(offset).movePointRight(2).intValue(), cents);
    }
}
