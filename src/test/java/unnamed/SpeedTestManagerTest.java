/*
 * Runs SpeedTestManager against a loopback HTTP server: one test succeeds, one uses a port with
 * nothing listening, and one checks the speed and IP formatters. startServer binds a free port,
 * points SpeedTestManager's static base URL at it, and counts the bytes uploaded into the caller's
 * array. runUntil sleeps and idles the main looper, so callbacks posted to the main thread run
 * while the background measurement goes on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestManagerTest {
    /**
     * Only the first test sets this field; tearDown stops it when it is set.
     */
    HttpServer server;

    /** Loopback speed server: GET streams 4 MB, POST reads the body. */
    public static HttpServer startServer(long[] uploaded) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] buf = new byte[8192];
                try (InputStream in = ex.getRequestBody()) {
                    int n;
                    // The body is read in 8 KB pieces, and each count of bytes read is added to
                    // uploaded[0].
                    while ((n = in.read(buf)) > 0) {
                        uploaded[0] += n;
                    }
                }
                // A length of -1 sends the 200 with no response body.
                ex.sendResponseHeaders(200, -1);
            } else {
                // 4 << 20 is 4,194,304 bytes, which matches the 64 chunks of 65,536 bytes written
                // below.
                ex.sendResponseHeaders(200, 4 << 20);
                try (OutputStream out = ex.getResponseBody()) {
                    byte[] chunk = new byte[64 * 1024];
                    for (int i = 0; i < 64; i++) {
                        out.write(chunk);
                    }
                } catch (Exception ignored) {
                }
            }
            ex.close();
        });
        server.start();
        SpeedTestManager.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/speed");
        return server;
    }

    /**
     * This runs up to 500 rounds of 20 ms, about 10 s, and returns early once done[0] is set.
     */
    public static void runUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void measuresPingDownloadAndUploadAgainstServer() throws Exception {
        long[] up = new long[1];
        server = startServer(up);
        List<String> delays = new ArrayList<>();
        List<long[]> progress = new ArrayList<>();
        long[] result = new long[2];
        boolean[] done = new boolean[1];
        SpeedTestManager manager = new SpeedTestManager.SpeedTestBuilder()
                .setDelayCallback(delays::add)
                .setListener(new SpeedTestManager.SpeedTestListener() {
                    @Override
                    public void onSpeedUpdate(long d, long u) {
                        progress.add(new long[]{d, u});
                    }

                    @Override
                    public void onFinish(long d, long u) {
                        result[0] = d;
                        result[1] = u;
                        done[0] = true;
                    }
                })
                .setSampleCount(10).setInterval(300).build();
        manager.start();
        runUntil(done);
        assertTrue(done[0]);
        // The ping delay is reported exactly once, as a number string of zero or more.
        assertEquals(1, delays.size());
        assertNotNull(delays.get(0));
        assertTrue(Double.parseDouble(delays.get(0)) >= 0);
        assertTrue(result[0] > 0);
        assertTrue(result[1] > 0);
        assertTrue(up[0] > 0);
        assertTrue(!progress.isEmpty());
    }

    @Test
    public void unreachableServerGivesNullDelayAndZeroSpeed() throws Exception {
        // Nothing listens on port 1, so every connection is refused.
        SpeedTestManager.setBaseUrl("http://127.0.0.1:1/none");
        String[] delay = {"unset"};
        // The values start at -5, so the zeros checked below must come from the callback.
        long[] result = {-5, -5};
        boolean[] done = new boolean[1];
        new SpeedTestManager.SpeedTestBuilder().setDelayCallback(d -> delay[0] = d)
                .setListener(new SpeedTestManager.SpeedTestListener() {
                    @Override
                    public void onSpeedFinal(long d, long u) {
                        result[0] = d;
                        result[1] = u;
                        done[0] = true;
                    }
                }).setTimeout(200).build().start();
        runUntil(done);
        assertEquals(null, delay[0]);
        assertEquals(0, result[0]);
        assertEquals(0, result[1]);
    }

    @Test
    public void formatsSpeedUnits() {
        // Input 512 is formatted as the plain "512"; 2048 is labelled KB/s.
        assertEquals("512", SpeedFormatter.formatSpeed(512)[0]);
        assertEquals("KB/s", SpeedFormatter.formatSpeed(2048)[1]);
        // 1536 * 1024 is 1,572,864, which gives "1.50" with two decimals.
        assertEquals("1.50", SpeedFormatter.formatSpeed(1536 * 1024)[0]);
        // The lowest byte of the int, 192, comes first, so the bytes are read from low to high.
        assertEquals("192.168.1.7", IpUtils.formatIp((7 << 24) | (1 << 16) | (168 << 8) | 192));
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
