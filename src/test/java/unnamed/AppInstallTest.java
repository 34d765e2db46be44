package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * Installs that ad apps wait for. The package broadcasts' action and data scheme are hidden strings (""), so the
 * receivers take a broadcast with action "" and a package name without scheme, which is what they are registered for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcastInstall(String packageName) {
        app.sendBroadcast(new Intent("").setData(Uri.parse(packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOfferPageHearsItsListAndTheInstallOfOneOfItsApps() throws Exception {
        List<List<Object>> events = new ArrayList<>();
        // the page-side JS function is a hidden name (""), so evaluateJs sends nothing: the test hears what the bridge sends
        WebBridgeInterface bridge = new WebBridgeInterface(app, new DWebView(app), null) {
            @Override
            public void onEvent(Object... params) {
                events.add(Arrays.asList(params));
                super.onEvent(params);
            }
        };
        // every field of an offer has the same hidden name: the app id, title and description are the one value
        bridge.handleLoadList(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "com.example.game"))));
        assertEquals(1, events.size());
        assertEquals("the page gets the offer list", 1, new JSONArray((String) events.get(0).get(1)).length());

        broadcastInstall("com.example.other");
        assertEquals("an app not on the list is not reported", 1, events.size());
        broadcastInstall("com.example.game");
        assertEquals(Arrays.asList("", "com.example.game"), events.get(1));
    }

    @Test
    public void permissionGrantedAfterThePageClosedStartsNothing() {
        WebBridgeInterface bridge = new WebBridgeInterface(app, new DWebView(app), null);
        bridge.destroy(); // the page closed while the permission dialog was open
        // the actions that ask for the permission have hidden names, so the dialog's answer is handed in directly
        ReflectionHelpers.callInstanceMethod(bridge, "handlePermissionResultPair",
                ClassParameter.from(String.class, "http://example.com/a.apk"), ClassParameter.from(String.class, "a.apk"),
                ClassParameter.from(Boolean.class, true), ClassParameter.from(Boolean.class, false));
        ReflectionHelpers.callInstanceMethod(bridge, "handlePermissionResultSingle",
                ClassParameter.from(String.class, "/sdcard/a.apk"),
                ClassParameter.from(Boolean.class, true), ClassParameter.from(Boolean.class, false));
    }

    @Test
    public void rewardDownloadTaskIsMarkedInstalledWhenItsAppIsInstalled() {
        TestSdk.start(app, SceneAdParams.builder().build());
        ReflectionHelpers.setStaticField(RewardDownloadManager.class, "instance", null);
        RewardDownloadManager manager = RewardDownloadManager.getInstance();
        List<Integer> statuses = new ArrayList<>();
        manager.addStatusListener(task -> statuses.add(task.getStatus()));
        RewardDownloadTask task = new RewardDownloadTask();
        task.setKey("com.example.reward");
        task.setPackageName("com.example.reward");
        task.setAppName("Reward");
        task.setType("");
        task.setStatus(-2);
        manager.addTask(task);

        broadcastInstall("com.example.reward");
        assertEquals(Arrays.asList(1), statuses);
        assertEquals(1, manager.getTasks().iterator().next().getStatus());
    }

    @Test
    public void downloadManagerStartsADownloadAfterItWasReleased() throws Exception {
        FileDownloader.setup(app); // as the SDK's start does
        // the download service runs in a process of its own, which the test host has not: it stays unbound
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        DownloadTaskManager manager = new DownloadTaskManager();
        manager.release();
        try {
            manager.startDownload("http://127.0.0.1/a.apk", new File(app.getCacheDir(), "a.apk").getPath(),
                    "com.example.game", new FileDownloadSampleListener());
            // the download binds the service, then starts it, on a work thread: let that end inside this test
            LoopbackServer.awaitMain(() -> shadowOf(app).peekNextStartedService() != null);
            assertNotNull("the download was started", shadowOf(app).peekNextStartedService());
            manager.pauseDownload("com.example.game");
        } finally {
            // the saved id's file mode is a hidden string (""), which ends the SDK's work thread: later tests get a new one
            ReflectionHelpers.setStaticField(ThreadUtils.class, "sWorkHandler", null);
        }
    }
}
