/*
 * Checks the plugin list request and how the plugin loading copes with edge cases. Each network
 * test starts a LoopbackServer whose every reply is a fixed JSON body and points the SDK's domain
 * at it, then resets that domain in finally. Tests that need a fresh loaded flag null the
 * PluginManager singleton first. Callbacks arrive off the test's flow, so each test waits through
 * LoopbackServer.awaitMain until its result is set. The last test needs no server and copies asset
 * plugins into the cache directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void pluginListIsFetchedForTheAdType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationProxy.init(app);
        String list = "[{\"id\":\"p1\",\"url\":\"http://127.0.0.1/p1.jar\",\"md5\":\"abc\"}]";
        // Every request gets the same body, with the one-entry list nested under two empty keys.
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":{\"\":" + list + "}}")) {
            TestSdk.useDomain(server.url());
            AtomicReference<Object> result = new AtomicReference<>();
            // Ad type 3 is requested; the listener stores either the parsed list or a "fail:"
            // string, so a failure turns into a ClassCastException at the cast below.
            PluginManager.getInstance(app).requestPluginList(3, new ICommonRequestListener<List<PluginListBean>>() {
                public void onSuccess(List<PluginListBean> data) { result.set(data); }
                public void onFail(String msg) { result.set("fail:" + msg); }
            });
            LoopbackServer.awaitMain(() -> result.get() != null);
            List<?> plugins = (List<?>) result.get();
            assertEquals(1, plugins.size());
            assertEquals("p1", ((PluginListBean) plugins.get(0)).getId());
            // This only checks that the request body contains the character 3 somewhere.
            assertEquals("the ad type is sent", true, server.lastBody.get().contains("3"));
        } finally {
            TestSdk.useDomain(null);
        }
    }

    @Test
    public void sdkStartLoadsThePluginListWhenPluginsAreEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationProxy.init(app);
        // Clearing the singleton gives a manager whose loaded flag has not been set by an earlier
        // test.
        ReflectionHelpers.setStaticField(PluginManager.class, "instance", null);
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":{\"\":[]}}")) {
            TestSdk.useDomain(server.url());
            // SceneAdSdk's start steps (SceneAdParams' builder has no member that enables plugins)
            SdkStartupHelper.setPluginEnabled(true);
            // With plugins enabled, this start step asks the server for the list; an empty list is
            // still expected to set loaded.
            SdkStartupHelper.initPlugins(app);
            LoopbackServer.awaitMain(() -> PluginManager.getInstance(app).getLoaded());
            assertTrue("the (empty) list was fetched and loaded", PluginManager.getInstance(app).getLoaded());
        } finally {
            // The flag is static, so it is turned off again for the tests that run later.
            SdkStartupHelper.setPluginEnabled(false);
        }
    }

    @Test
    public void anEmptyPluginListStillEndsTheLoadForTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationProxy.init(app);
        ReflectionHelpers.setStaticField(PluginManager.class, "instance", null);
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":{\"\":[]}}")) {
            TestSdk.useDomain(server.url());
            AtomicBoolean finished = new AtomicBoolean();
            // This loads for ad type 0 against an empty list; the test passes only if the finish
            // callback still runs.
            PluginManager.getInstance(app).loadPlugins(app, 0, () -> finished.set(true));
            LoopbackServer.awaitMain(finished::get);
            assertTrue("the finish callback ran", finished.get());
        } finally {
            TestSdk.useDomain(null);
        }
    }

    @Test
    public void anAssetPluginThatFailsToCopyLeavesNoFileBehind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the assets' plugin folder has a hidden name (""), so the copy lists the assets' root; its first entry,
        // geoid_map/README.md, fails to open under the separator the copy puts before it
        File cacheDir = new File(PluginFileManager.getCacheDir(app));
        File other = new File(cacheDir, "geoid_map/other");
        other.getParentFile().mkdirs();
        // The geoid_map folder already exists with another file in it when the copy reaches
        // README.md.
        other.createNewFile();
        AtomicBoolean finished = new AtomicBoolean();
        PluginFileManager.copyAssetsInBackground(app, () -> finished.set(true));
        LoopbackServer.awaitMain(finished::get);
        assertTrue(finished.get());
        // A partial README.md would look already copied to a later copy, so the failed copy must
        // remove it.
        assertFalse("no partial copy that the next start would skip", new File(cacheDir, "geoid_map/README.md").exists());
    }
}
