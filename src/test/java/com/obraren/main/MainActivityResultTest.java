/*
 * Checks that MainActivity forwards its activity results to the ActivityResultHandler that
 * ServiceRegistry holds. The test puts a dynamic proxy into the registry's static service map. The
 * proxy records the first argument of every call whose method name starts with onActivity. The
 * test then builds the activity against a loopback server that answers empty JSON, launches an
 * intent through the activity's result launcher and feeds a result back through Robolectric. The
 * order of the recorded list is what the test checks: entry 0 is the activity itself and entry 1
 * is the ActivityResult.
 */
package com.obraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.secondsenjoy.MainFragmentTest;
import com.obraren.tool.utils.DebugSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallback;
import unnamed.ActivityResultHandler;
import unnamed.LocalKeyValueStore;
import unnamed.ServiceRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityResultTest {

    @Test
    public void activityResultsReachTheResultHandlerService() throws Exception {
        MainFragmentTest.useApp();
        // the handler's class name is hidden, so the registry holds none: the test registers one under its type
        List<Object> calls = new ArrayList<>();
        // The map is static, so an entry put into it outlives this test unless it is taken out
        // again, which the finally block does.
        Map<String, ActivityCallback> services = ReflectionHelpers.getStaticField(ServiceRegistry.class, "serviceInstances");
        services.put(ActivityResultHandler.class.getCanonicalName(), (ActivityResultHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ActivityResultHandler.class}, (p, m, a) -> {
                    // Only the first argument is kept, so the assertions see the activity passed
                    // on creation and the ActivityResult passed on a result; the proxy returns
                    // null from every call.
                    if (m.getName().startsWith("onActivity")) calls.add(a[0]);
                    return null;
                }));
        try (LoopbackServer server = new LoopbackServer(body -> "{}")) {
            DebugSwitch.setEnabled(true);
            // The URL is stored with a trailing slash because the app uses it as the base its API
            // paths are appended to while the debug switch is on.
            LocalKeyValueStore.setChannel(RuntimeEnvironment.getApplication(), server.url() + "/");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertSame(main, calls.get(0));
            Intent asked = new Intent("pick");
            main.getActivityResultLauncher().launch(asked);
            // receiveResult matches the result to the launched intent, so it reaches the
            // launcher's callback and then the handler as the second recorded call.
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
            ActivityResult result = (ActivityResult) calls.get(1);
            assertEquals(Activity.RESULT_OK, result.getResultCode());
            assertEquals("v", result.getData().getStringExtra("k"));
        } finally {
            // Removing the entry by the same canonical name keeps later tests in this JVM from
            // finding the proxy.
            services.remove(ActivityResultHandler.class.getCanonicalName());
        }
    }
}
