package com.obraren.business.module.innerplaque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdCachePool;
import unnamed.PreLoadConfig;
import unnamed.PreLoadManager;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    @Test
    public void roundsOfNinetySecondsCountDownAndThePlaqueManagerPausesResumesAndRestartsThem() throws Exception {
        ReflectionHelpers.setStaticField(CountdownTimer.class, "instance", null); // a fresh process
        List<Long> ticks = new CopyOnWriteArrayList<>();
        CountdownTimer.getInstance().start(ticks::add);
        LoopbackServer.awaitMain(() -> ticks.size() >= 2);
        assertEquals(List.of(90L, 89L), ticks); // a round starts at once, then a second a tick
        PlaqueAdManager.instance.pausePlaque(); // the main screen leaves the front: no tick is scheduled
        assertNull(ReflectionHelpers.getField(CountdownTimer.getInstance(), "timer"));
        PlaqueAdManager.instance.resumePlaque();
        LoopbackServer.awaitMain(() -> ticks.size() >= 3);
        assertEquals(List.of(90L, 89L, 88L), ticks);
        PlaqueAdManager.instance.destroyPlaque();
        assertNull(ReflectionHelpers.getField(CountdownTimer.getInstance(), "timer"));
        CountdownTimer.getInstance().start(ticks::add); // a new main screen starts the rounds again
        LoopbackServer.awaitMain(() -> ticks.size() >= 4);
        CountdownTimer.getInstance().stop();
        assertEquals(List.of(90L, 89L, 88L, 87L), ticks);
    }

    @Test
    public void onceARoundIsOverTheNextTabClickShowsThePreloadedInterstitialThenTheNextLoads() throws Exception {
        TestSdk.startWithKuaishou(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // the interstitial's position is hidden (""): this server answers it with a Kuaishou interstitial
        String config = "{\"\":{\"adPositionId\":\"\",\"stgId\":\"s\",\"adConfig\":["
                + "{\"adId\":\"7010\",\"adPlatform\":\"KuaiShou\",\"adType\":10,\"priorityS\":1}]}}";
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            PlaqueAdManager.instance.preload(); // the launch screen preloads it
            LoopbackServer.awaitMain(() -> AdCachePool.getDefaultCache().hasLoader(""));
            AdLoader preloaded = AdCachePool.getDefaultCache().getLoader("");
            PlaqueAdManager.instance.showPlaque(main); // the main screen in front before its round is over
            assertFalse(preloaded.isShow());
            PlaqueAdManager.instance.onTick(0); // the 90 s round is over
            PlaqueAdManager.instance.onTabClicked(1);
            // the stand-in's interstitial shows and closes, then the next one is loaded
            AtomicReference<AdLoader> next = new AtomicReference<>();
            LoopbackServer.awaitMain(() -> next.updateAndGet(n -> AdCachePool.getDefaultCache().getLoader("")) != null
                    && next.get() != preloaded);
            assertTrue(preloaded.isShow());
            assertNotNull(next.get());
        } finally {
            // other tests use the same hidden position: no preloaded ad is left
            PreLoadManager.getInstance().cancel(main, new PreLoadConfig.Builder().setAdPosition("").build());
            AdLoader left = AdCachePool.getDefaultCache().getLoader("");
            if (left != null) AdCachePool.getDefaultCache().cacheLoader("", left);
        }
    }
}
