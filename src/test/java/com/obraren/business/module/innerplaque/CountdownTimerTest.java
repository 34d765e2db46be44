package com.obraren.business.module.innerplaque;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    @Test
    public void roundsOfNinetySecondsCountDownAndThePlaqueManagerPausesResumesAndRestartsThem() throws Exception {
        ReflectionHelpers.setStaticField(CountdownTimer.class, "instance", null); // a fresh process
        List<Long> ticks = new CopyOnWriteArrayList<>();
        CountdownTimer.getInstance().start(ticks::add);
        LoopbackServer.awaitMain(() -> ticks.size() >= 2);
        assertEquals(List.of(90L, 89L), ticks); // a round starts at once, then a second a tick
        PlaqueAdManager.instance.pausePlaque(); // the main screen leaves the front
        Thread.sleep(1200);
        assertEquals(2, ticks.size());
        PlaqueAdManager.instance.resumePlaque();
        LoopbackServer.awaitMain(() -> ticks.size() >= 3);
        assertEquals(List.of(90L, 89L, 88L), ticks);
        PlaqueAdManager.instance.destroyPlaque();
        Thread.sleep(1000);
        assertEquals(3, ticks.size());
        CountdownTimer.getInstance().start(ticks::add); // a new main screen starts the rounds again
        LoopbackServer.awaitMain(() -> ticks.size() >= 4);
        CountdownTimer.getInstance().stop();
        assertEquals(List.of(90L, 89L, 88L, 87L), ticks);
    }
}
