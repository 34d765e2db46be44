/*
 * Serves a 20000-byte fake APK from a local HttpServer that honours Range headers, then checks two
 * things. A full download lands on disk and registers a pending install. A download paused
 * mid-transfer resumes with a Range request starting at the bytes it already has. Paths starting
 * with "/slow" send 8000 bytes and then block on the release latch, which gives the test a window
 * to pause. The ranges list records every request's Range header in arrival order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloader;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ZhikeDownloadManagerTest {
    /**
     * Filled with 7 except for a final 9, so a truncated or shifted file fails assertArrayEquals.
     */
    private final byte[] apk = new byte[20000];
    /**
     * Holds back the rest of a slow reply. It is counted down by the test and again in tearDown,
     * and the handler waits at most 5 s regardless.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Written on server threads and read on the test thread, hence copy-on-write. A request
     * without the header is stored as "null".
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(apk, (byte) 7);
        apk[apk.length - 1] = 9;
        // Port 0 lets the system choose a free port, which is read back when building base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Strips every non-digit, so "bytes=8000-" yields 8000; with no header the reply
            // starts at byte 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // 206 for a partial reply and 200 otherwise; the length is what remains, e.g. from
            // 8000 gives 12000.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // Only the first, range-less request to /slow stalls; a resumed request gets its
                // remainder at once.
                if (ex.getRequestURI().getPath().startsWith("/slow") && from == 0) {
                    out.write(apk, 0, 8000);
                    out.flush();
                    release.await(5, TimeUnit.SECONDS);
                    out.write(apk, 8000, apk.length - 8000);
                } else {
                    out.write(apk, from, apk.length - from);
                }
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about 5 s, idling the main Looper each round so
     * main-thread callbacks can run. It does not fail on timeout; the following assertions catch
     * that. The last idle flushes anything posted after the condition turned true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsApkAndRemembersItForInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = base + "/app.apk";

        ZhikeDownloadManager.getInstance(context).handleDownloadRequest(url, "App", "com.example.app", true);
        // Waiting on the pending install entry means the download finished and was handed to
        // InstallReminderManager.
        await(() -> InstallReminderManager.getInstance().getPending("com.example.app") != null);

        assertArrayEquals(apk, Files.readAllBytes(new File(ZhikeDownloader.getFilePath(url)).toPath()));
        assertNotNull(InstallReminderManager.getInstance().getPending("com.example.app"));
        assertEquals(100, ZhikeDownloader.getProgress(url));
    }

    @Test
    public void pausedDownloadResumesFromWhereItStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = base + "/slow.apk";
        ZhikeDownloader downloader = ZhikeDownloader.getInstance(context);

        AtomicBoolean stopped = new AtomicBoolean();
        // A dynamic Proxy routes every ZhikeDownloadListener call to one lambda, which returns
        // null. compareAndSet(false, …) latches true on the first onDownloadPause, and later calls
        // cannot reset it because the expected false no longer matches.
        downloader.addListener((ZhikeDownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ZhikeDownloadListener.class}, (proxy, method, args) -> {
                    stopped.compareAndSet(false, method.getName().equals("onDownloadPause"));
                    return null;
                }));
        downloader.startDownload(url, "Slow", false);
        // 8000 bytes is all the slow handler sends before blocking, so this waits until the
        // transfer is stalled mid-file.
        await(() -> ZhikeDownloader.getDownloadedSize(url) >= 8000);
        downloader.togglePause(url);
        assertEquals(DownloadTaskManager.STATE_PAUSED, ZhikeDownloader.getStatus(url));
        // Lets the stalled first reply continue, so the paused transfer's read can return and the
        // transfer can stop.
        release.countDown();
        await(stopped::get); // the paused transfer has stopped
        downloader.togglePause(url);
        await(() -> ZhikeDownloader.isDownloaded(url));

        assertEquals(DownloadTaskManager.STATE_FINISHED, ZhikeDownloader.getStatus(url));
        assertArrayEquals(apk, Files.readAllBytes(new File(ZhikeDownloader.getFilePath(url)).toPath()));
        // Index 0 is "null" for the first, range-less request; index 1 is the resumed request,
        // which must start at byte 8000.
        assertEquals("bytes=" + 8000 + "-", ranges.get(1));
    }
}
