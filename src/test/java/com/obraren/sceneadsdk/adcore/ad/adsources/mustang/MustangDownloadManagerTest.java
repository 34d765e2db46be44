/*
 * Serves a 30000-byte file from an in-process HttpServer and has MustangDownloadManager download
 * it for an ad plan. The test polls DownloadTaskManager's state for the URL until it is finished,
 * then compares the saved file byte for byte. A second download call for the same plan is expected
 * to start the package installer instead. SDK flags and the manager's singleton are reset first,
 * so the manager is built for this test's application.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MustangDownloadManagerTest {

    @Test
    public void adAppIsDownloadedAndADownloadedAppGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = new byte[30000];
        Arrays.fill(apk, (byte) 5);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Passing the length sends a fixed Content-Length, so the client knows when all 30000
            // bytes have arrived.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mustang.apk";
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setDownloadUrl(url);
        info.setAppName("Mustang");
        info.setPackageName("com.example.mustang");
        info.setNeedNotify(true);
        AdPlanDto plan = new AdPlanDto();
        plan.setCommonAdDownloadInfo(info);
        TestSdk.start(app, SceneAdParams.builder().build());
        ReflectionHelpers.setStaticField(SceneAdSdk.class, "receiverRegistered", false);
        ReflectionHelpers.setStaticField(MustangDownloadManager.class, "instance", null);
        MustangDownloadManager manager = MustangDownloadManager.getInstance(app);

        manager.download(plan);
        // The download runs off the test thread: up to 500 sleeps of 10 ms, about five seconds,
        // with no looper idling while waiting.
        for (int i = 0; i < 500 && DownloadTaskManager.getDownloadState(url) != DownloadTaskManager.STATE_FINISHED; i++) {
            Thread.sleep(10);
        }
        // Runs what the download posted to the main thread before the server is stopped and the
        // file is read.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        assertArrayEquals(apk, Files.readAllBytes(new File(DownloadTaskManager.getDownloadFilePath(url)).toPath()));

        // asked again, the downloaded file goes to the package installer
        manager.download(plan);
        // The intent the second call started; its action and MIME type are what mark it as an
        // install request.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
