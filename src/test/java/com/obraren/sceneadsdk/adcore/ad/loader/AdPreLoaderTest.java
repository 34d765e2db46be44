/*
 * Tests how loaded ads and position configs are reused. A shared helper starts the SDK with
 * Kuaishou keys and a LoopbackServer that answers every request with one Kuaishou reward-video
 * config for a given position id, counting the requests that name it. The tests cover a preloaded
 * ad serving the next request until it expires, a PreLoadAdWorker's load-show-close sequence, a
 * load served from AdConfigCache once the server is gone, and removal of one of two like loaders
 * from an AdLoaderCache2 store. JUnit makes a new instance per test, so the counter and listener
 * start empty each time.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.RecordingAdListener;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtInterstitialLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdCachePool;
import unnamed.AdConfigCache;
import unnamed.AdLoaderCache2;
import unnamed.PreLoadConfig;
import unnamed.PreLoadManager;

@RunWith(RobolectricTestRunner.class)
public class AdPreLoaderTest {

    private final AtomicInteger asked = new AtomicInteger();
    private final RecordingAdListener listener = new RecordingAdListener();
    private final List<String> calls = listener.calls;

    /** starts the SDK with Kuaishou and a server answering position id with one Kuaishou reward video */
    private LoopbackServer start(Activity activity, String id) throws Exception {
        TestSdk.startWithKuaishou(activity.getApplication());
        // The ad id is "70" followed by the position id, so position "86" yields "7086", which the
        // tests read back from the loaded loader.
        String config = "{\"\":{\"adPositionId\":\"" + id + "\",\"stgId\":\"s\",\"adConfig\":["
                + "{\"adId\":\"70" + id + "\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        LoopbackServer server = new LoopbackServer(body -> {
            // A substring match on the request body: requests for other positions are answered but
            // not counted.
            if (body.contains("\"adPositionId\":\"" + id + "\"")) asked.incrementAndGet();
            return config;
        });
        TestSdk.useDomain(server.url());
        return server;
    }

    @Test
    public void preloadedAdAnswersTheNextRequestFromThePoolUntilItExpires() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LoopbackServer server = start(activity, "86")) {
            HighEcpmPositionConfigBean high = new HighEcpmPositionConfigBean();
            high.setAdPositionId("86");
            // The test expects preloadAd to load position 86 from this saved configuration.
            AdConfigCache.saveHighEcpmPositionConfig(high);
            SceneAdSdk.preloadAd();
            LoopbackServer.awaitMain(() -> AdCachePool.getDefaultCache().hasLoader("86"));

            AdWorker next = new AdWorker(activity, new SceneAdRequest("86"), new AdWorkerParams(), listener);
            next.load();
            LoopbackServer.awaitMain(() -> !calls.isEmpty());
            assertEquals(List.of("loaded"), calls);
            assertEquals("7086", next.getSucceedLoader().getPositionId());
            // One request means the worker's load took the pooled loader instead of fetching the
            // config again.
            assertEquals("only the preload asked for the config", 1, asked.get());

            // a loaded ad stays 30 minutes (the position type's default)
            ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
            assertFalse(AdCachePool.getDefaultCache().hasLoader("86"));
            new AdWorker(activity, new SceneAdRequest("86"), new AdWorkerParams(), listener).load();
            // Waits for a second callback, since the first "loaded" is still in the list; a count
            // of 2 shows that the expired entry forced a new config request.
            LoopbackServer.awaitMain(() -> calls.size() > 1);
            assertEquals(2, asked.get());
        }
    }

    @Test
    public void workerFetchedAndPreloadedShowsItsAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LoopbackServer server = start(activity, "87")) {
            // as SafeDetectViewModel: fetch, preload, later show
            PreLoadConfig config = new PreLoadConfig.Builder().setAdPosition("87").setAdListener(listener).build();
            PreLoadAdWorker worker = PreLoadManager.getInstance().fetchWorker(activity, config);
            worker.preload();
            // Show is called only after the first callback, when the preload has finished.
            LoopbackServer.awaitMain(() -> !calls.isEmpty());
            worker.show(activity);
            LoopbackServer.awaitMain(() -> calls.contains("closed"));
        }
        // Checked after the server is closed; the exact list fixes the order of the three
        // callbacks.
        assertEquals(List.of("loaded", "showed", "closed"), calls);
    }

    @Test
    public void positionConfigIsReadFromTheCacheWhenTheServerCannotBeReached() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LoopbackServer server = start(activity, "88")) {
            // This first load, made while the server is up, is what leaves a configuration for
            // position 88 in the cache.
            new AdWorker(activity, new SceneAdRequest("88"), new AdWorkerParams(), listener).load();
            LoopbackServer.awaitMain(() -> !calls.isEmpty());
        }
        // the server is gone: the position's last configuration comes from AdConfigCache
        calls.clear();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("88"), new AdWorkerParams(), listener);
        worker.load();
        LoopbackServer.awaitMain(() -> !calls.isEmpty());
        assertEquals(List.of("loaded"), calls);
        assertEquals("7088", worker.getSucceedLoader().getPositionId());
    }

    @Test
    public void eachOfTwoCachedAdsOfPriorityZeroAndEqualEcpmCanBeRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.start(activity.getApplication(), SceneAdParams.builder().build());
        AdLoaderCache2 cache = AdCachePool.createStore("t");
        // Two loaders of the same class built with the same null arguments, so nothing but
        // identity tells them apart.
        AdLoader first = new GdtInterstitialLoader2(activity, null, null, null, null, null);
        AdLoader second = new GdtInterstitialLoader2(activity, null, null, null, null, null);
        cache.putLoader("89", first);
        cache.putLoader("89", second);
        cache.cacheLoader("89", first); // takes it out of the pool
        // Exactly the second loader must remain: removal is by the loader given, not by an entry
        // that merely ranks equal.
        assertEquals(1, cache.getLoaders("89").size());
        assertEquals(second, cache.getLoaders("89").iterator().next().loader);
    }
}
