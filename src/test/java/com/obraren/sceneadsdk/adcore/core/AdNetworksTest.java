package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.NoAdNative;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.InterstitialLoader;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.AdLoaderType20;

/** Each network's loader as the app reaches it: AdWorker loads the position, shows the ad and reports to its listener. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final List<String> calls = new ArrayList<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private LoopbackServer server;
    private AdWorker worker;
    private FrameLayout container;

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
    }

    /**
     * Loads position {@code id} whose config (and bid answer) is {@code config} with network {@code key} set up, shows
     * it and waits for the listener's {@code last} call; the server's answer is the same for every request.
     */
    private List<String> loadAndShow(String key, String id, String config, String last) throws Exception {
        Activity activity = controller.get();
        TestSdk.start(activity.getApplication(), SceneAdParams.builder().productId("prd7").build());
        if (!key.isEmpty()) {
            SceneAdSdk.getParams().setAppKeysByAdSource(key, key + "-app");
            AdSourceManager.requireInstance().onSourceKeysReceived(List.of(key));
        }
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        try (LoopbackServer s = new LoopbackServer(body -> {
            paths.add(server.lastPath.get());
            bodies.add(EncodeUtils.decryptAesBody(body));
            return "{\"\":{\"adPositionId\":\"" + id + "\"," + config.replace("HOST", server.url()) + "}}";
        })) {
            server = s;
            TestSdk.useDomain(s.url());
            worker = new AdWorker(activity, new SceneAdRequest(id), params, new SimpleAdListener() {
                @Override public void onAdLoaded() { calls.add("loaded"); }
                @Override public void onAdFailed(String msg) { calls.add("failed " + msg); }
                @Override public void onAdShowed() { calls.add("showed"); }
                @Override public void onAdClicked() { calls.add("clicked"); }
                @Override public void onAdClosed() { calls.add("closed"); }
                @Override public void onRewardFinish() { calls.add("reward"); }
            });
            worker.load();
            await(() -> !calls.isEmpty());
            if (calls.equals(List.of("loaded"))) {
                worker.show(activity);
                await(() -> calls.contains(last));
            }
        }
        return calls;
    }

    /** Runs the main looper, its clock going on, until the condition holds (delayed bidding steps run too). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static String waterfall(String platform, String adId, int adType) {
        return "\"adConfig\":[{\"adId\":\"" + adId + "\",\"adPlatform\":\"" + platform + "\",\"adType\":" + adType + ",\"priorityS\":1}]";
    }

    @Test
    public void csjRewardVideoBidsWithItsTokenOnTheServerThenLoadsShowsAndRewards() throws Exception {
        // one answer serves the position config and the server bid: price, ad markup (the bid token) and win notice
        String bid = "\"bidConfigs\":[{\"adId\":\"c901\",\"adPlatform\":\"CSJ\",\"adType\":2,\"property\":5}],"
                + "\"price\":\"3.5\",\"adm\":\"csj-bid\",\"win_notice_url\":[\"HOST/win\"]";
        assertEquals(List.of("loaded", "showed", "clicked", "reward", "closed"), loadAndShow("CSJ", "90", bid, "closed"));
        assertEquals(3.5, worker.getSucceedLoader().getEcpm(), 0);
        assertTrue("the win notice was sent", paths.contains("/win"));
        // the bid request names the product (the params' productId), the position and its ad id
        assertTrue(bodies.toString(), bodies.stream().anyMatch(b -> b.contains("prd790c901")));
    }

    @Test
    public void csjNativeAdOfABidAsksTheNetworkWithItsBidToken() throws Exception {
        String bid = "\"bidConfigs\":[{\"adId\":\"c906\",\"adPlatform\":\"CSJ\",\"adType\":6,\"property\":5}],"
                + "\"price\":\"2.5\",\"adm\":\"csj-bid\",\"win_notice_url\":[\"HOST/win\"]";
        assertEquals("loaded", loadAndShow("CSJ", "96", bid, "loaded").get(0));
        AdLoader loader = worker.getSucceedLoader();
        AdSlot slot = ReflectionHelpers.getField(ReflectionHelpers.getField(loader, "nativeAd"), "slot");
        assertEquals(ReflectionHelpers.getField(loader, "bidToken"), slot.getBidAdm());
        assertNotNull(slot.getBidAdm());
    }

    @Test
    public void mintegralRewardVideoBidsThroughMobvistaRequestControllerThenLoadsAndShows() throws Exception {
        // the bid's price comes from the seat bid of the answer
        String bid = "\"bidConfigs\":[{\"adId\":\"m1-m2\",\"adPlatform\":\"mobvista\",\"adType\":5,\"property\":5}],"
                + "\"bidid\":\"b1\",\"seatbid\":[{\"bid\":[{\"price\":\"4.25\"}]}]";
        assertEquals(List.of("loaded", "showed", "clicked", "closed"), loadAndShow("mobvista", "91", bid, "closed"));
        assertEquals(4.25, worker.getSucceedLoader().getEcpm(), 0);
    }

    @Test
    public void umengNativeBannerRendersInItsOwnStyleAndReportsShowAndClick() throws Exception {
        assertEquals(List.of("loaded", "showed", "clicked"), loadAndShow("Umeng", "93", waterfall("Umeng", "um1", 4), "clicked"));
    }

    @Test
    public void hudongAdOfTheSdksOwnSourceLoadsItsEntryFromTheServerAndReportsItsClick() throws Exception {
        // the SDK's own source stands under its hidden (empty) type; its ad id is the path its entry is asked from
        String config = waterfall("", "hd1", 1) + ",\"\":{\"jumpProtocol\":\"{}\"}";
        assertEquals(List.of("loaded", "showed"), loadAndShow("", "94", config, "showed"));
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "showed", "clicked"), calls);
    }

    @Test
    public void csjBannerAnsweredWithAnEmptyAdListFailsSoTheNextSourceIsTried() {
        // the loader alone: the network reports success with an empty ad list, an answer the stand-in never gives
        TestSdk.start(controller.get().getApplication(), SceneAdParams.builder().build());
        AdLoaderType20 loader = new AdLoaderType20(controller.get(), null, null, null, null, null) {
            @Override
            protected TTAdNative createTTAdNative() {
                return new NoAdNative(context);
            }
        };
        ReflectionHelpers.callInstanceMethod(loader, "requestAdAfterCountdown");
        assertTrue(loader.mHasLoadResult);
        assertFalse(loader.loadSucceed);
    }

    @Test
    public void baiduInterstitialWhoseVideoFailsToDownloadFailsSoTheNextSourceIsTried() {
        // the loader alone, with the stand-in's listener called as the network would
        TestSdk.start(controller.get().getApplication(), SceneAdParams.builder().build());
        InterstitialLoader loader = new InterstitialLoader(controller.get(), null, null, null, null, null);
        ReflectionHelpers.callInstanceMethod(loader, "loadAfterInit");
        // the ad request went through, then its video material does not download
        ExpressInterstitialListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(loader, "expressAd"), "listener");
        listener.onVideoDownloadFailed();
        assertTrue(loader.mHasLoadResult);
        assertFalse(loader.loadSucceed);
    }
}
