/*
 * Loads one reward-video ad for position 81 from a config served by a loopback server, then shows
 * it. It checks the values the activation code writes under keys 2, 5 and 7 of the
 * scenesdk_activate_ecpm preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderManagerTest {

    @Test
    public void aShownAdReachesTheCounterChannelsWhichKeepTheirEcpmForActivation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.startWithKuaishou(activity.getApplication());
        ReflectionHelpers.setField(DeviceActivator.getInstance(), "prefs", null); // it keeps an earlier test's app
        // a Kuaishou reward video of position type 6; the stand-in's price is 9999 cents
        String config = "{\"\":{\"adPositionId\":\"81\",\"stgId\":\"s5\",\"adConfig\":["
                + "{\"adId\":\"9999\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"adPositionType\":6,\"priorityS\":1}]}}";
        AtomicBoolean loaded = new AtomicBoolean();
        AdWorker worker;
        // The server is needed only for loading; it is closed before show, so the show and the
        // activation writes run without it.
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            worker = new AdWorker(activity, new SceneAdRequest("81"), new AdWorkerParams(), new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    loaded.set(true);
                }
            });
            worker.load();
            // Blocks until onAdLoaded fires, while the server is still open.
            LoopbackServer.awaitMain(loaded::get);
        }
        assertTrue(loaded.get());
        worker.show(activity);
        SharedPreferences ecpm = activity.getApplication().getSharedPreferences("scenesdk_activate_ecpm", 0);
        // The three keys are written after show has returned, so the test waits until all of them
        // are present.
        LoopbackServer.awaitMain(() -> ecpm.contains("2") && ecpm.contains("5") && ecpm.contains("7"));
        // channel 2: the shown ad's ecpm; 5: shows of types 4/6 so far; 7: today's revenue (ecpm / 1000) of its type and source
        assertEquals("99.99", ecpm.getString("2", null));
        // At least 1, since this show counts and earlier shows today may also be counted.
        assertTrue(Integer.parseInt(ecpm.getString("5", null)) >= 1);
        // 99.99 / 1000 = 0.09999 is the revenue of this one show; >= leaves room for revenue
        // already counted today.
        assertTrue(new BigDecimal(ecpm.getString("7", null)).compareTo(new BigDecimal("0.09999")) >= 0);
    }
}
