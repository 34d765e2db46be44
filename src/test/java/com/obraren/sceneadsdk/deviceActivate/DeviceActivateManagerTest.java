/*
 * Exercises the prejudge and activation calls of DeviceActivateManager in three setups. The first
 * uses a server that always answers status 7. The second has data collection off, so a plain
 * sign-in precedes the encrypted activation. The third has inner attribution off, and both calls
 * there end with code -3. Each test replaces static state by reflection, either the params field
 * of SceneAdSdk or the manager singleton, so the manager picks up this test's domain and settings.
 */
package com.obraren.sceneadsdk.deviceActivate;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivateManagerTest {

    @Test
    public void prejudgeRetriesOnceThenReportsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the state after initSimple (data collection on) with the params set, their domain the server's
        Field params = SceneAdSdk.class.getDeclaredField("params");
        // The original value is read before anything changes, so the finally block can put it back
        // for other tests in the same process.
        params.setAccessible(true);
        Object sdkParams = params.get(null);
        BaseApplicationProxy.init(app);
        SceneAdSdk.initSimple(app, true);
        AtomicInteger requests = new AtomicInteger();
        // Every request is counted and answered with encrypted status 7, which the request layer
        // turns into a server error. The count therefore shows how many attempts the manager made.
        try (LoopbackServer server = new LoopbackServer(body -> {
            requests.incrementAndGet();
            return EncodeUtils.encryptAesBody("{\"\":7}");
        })) {
            params.set(null, SceneAdParams.builder().domain(server.url()).build());
            DeviceActivateManager manager = DeviceActivateManager.getInstance();
            manager.dispatchStateChange(3);
            AtomicReference<PrejudgeNatureBean> result = new AtomicReference<>();
            manager.getPrejudgeNature(result::set, true);
            LoopbackServer.awaitMain(() -> result.get() != null);
            // Two requests means one first attempt plus one retry. The reported code is 500 rather
            // than the server's 7, so the manager reports the failure with its own code.
            assertEquals("one retry", 2, requests.get());
            assertEquals(500, result.get().code);
        } finally {
            params.set(null, sdkParams);
        }
    }

    @Test
    public void withoutDataCollectionTheUserServiceSignsInThenTheDeviceIsActivated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new manager that reads this test's
        // setup instead of reusing one left by an earlier test.
        ReflectionHelpers.setStaticField(DeviceActivateManager.class, "instance", null);
        // the sign-in goes plain, the activation AES-encrypted; both answers' data fields have a hidden (empty) name
        try (LoopbackServer server = new LoopbackServer(body -> body.startsWith("{")
                ? "{\"\":{\"currentCity\":\"Hangzhou\"}}" : EncodeUtils.encryptAesBody("{\"\":{\"activityChannel\":\"c9\"}}"))) {
            TestSdk.useDomain(server.url());
            // Passing false turns data collection off before the start, which is the setup under
            // test.
            SceneAdSdk.initSimple(app, false);
            TestSdk.start(app, SceneAdParams.builder().domain(server.url()).build());
            DeviceActivateManager manager = DeviceActivateManager.getInstance();
            manager.dispatchStateChange(3);
            AtomicReference<PrejudgeNatureBean> result = new AtomicReference<>();
            manager.getPrejudgeNature(result::set, true);
            LoopbackServer.awaitMain(() -> result.get() != null);
            // Code 200 with the channel from the encrypted answer shows that activation succeeded.
            // The city from the plain answer reaching the user service shows that the sign-in ran
            // as well.
            assertEquals(200, result.get().code);
            assertEquals("c9", result.get().activityChannel);
            assertEquals("Hangzhou", ModuleService.getService(IUserService.class).getWxUserInfo().getCurrentCity());
        }
    }

    @Test
    public void withInnerAttributionOffBothRequestsAreAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DeviceActivateManager.class, "instance", null);
        SceneAdParams sdkParams = SceneAdParams.builder().build();
        // SceneAdParams' builder has no member that turns inner attribution off
        ReflectionHelpers.setField(sdkParams, "enableInnerAttribution", false);
        TestSdk.start(app, sdkParams);
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        AtomicReference<PrejudgeNatureBean> prejudge = new AtomicReference<>();
        manager.getPrejudgeNature(prejudge::set, true);
        AtomicReference<DeviceActivateBean> activate = new AtomicReference<>();
        manager.getDeviceActivate(3, activate::set);
        // Both callbacks are awaited together because either may arrive first.
        LoopbackServer.awaitMain(() -> prejudge.get() != null && activate.get() != null);
        // No loopback server is started in this test, yet both calls still end with code -3.
        assertEquals(-3, prejudge.get().code);
        assertEquals(-3, activate.get().code);
    }
}
