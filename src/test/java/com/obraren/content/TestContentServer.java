/*
 * Runs a JDK HttpServer on a free loopback port for each test and points ContentNetwork.host at
 * it. Every request is recorded as its path, a space and its UTF-8 body, and is answered with the
 * current answer and status fields. Tests read the record through awaitRequests. It polls with
 * waitFor while idling Robolectric's main looper, so work posted there can run and send its
 * requests.
 */
package com.obraren.content;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.content.network.ContentNetwork;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A loopback content server for tests: answers every request with {@link #answer}, keeps "path body" of each. */
public class TestContentServer extends ExternalResource {

    /**
     * Guarded by its own monitor, because the server's handler thread adds to it while the test
     * thread checks its size.
     */
    public final List<String> requests = new ArrayList<>();
    public String answer = "{}";
    public int status = 200;
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back after start to
        // build the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            // The fields are read on each request, so a test can change answer or status between
            // requests.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start, once the real port is known, so content network calls made during the
        // test reach this server.
        ContentNetwork.host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** The requests so far, waiting (and running the main looper) until there are n. */
    public List<String> awaitRequests(int n) throws InterruptedException {
        waitFor(() -> {
            synchronized (requests) {
                return requests.size() >= n;
            }
        });
        return requests;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds, idling the main looper
        // each round; the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
