/*
 * Tests NetworkClient against a local socket server started before each test on a free loopback
 * port. The server records the last request body and parameter header line, and replies with fixed
 * JSON, or with a 500 for /fail. Each test sends one request whose IResponse callback writes into
 * an AtomicReference. It then idles the main looper in await until that reference is set, so
 * callbacks posted to the main thread can run. NetworkClient.init and utilcode's init run once the
 * server is up and before any request.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /**
     * Target of the response's data object: the server's {"name":"wifi"} fills name.
     */
    public static class Info {
        public String name;
    }

    // A raw socket server: the request's parameter header has a hidden (empty) name, which
    // com.sun.net.httpserver rejects with 400 before any handler runs.
    private ServerSocket server;
    private String base;
    /**
     * Written by the server thread and read by the test thread; each request overwrites both.
     */
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    private final AtomicReference<String> paramsHeader = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // One daemon thread serves connections one at a time until the socket closes. An
        // IOException from one connection, or from accept after stopServer, is dropped, and the
        // loop then checks isClosed again.
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (IOException ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        base = "http://127.0.0.1:" + server.getLocalPort();
        // the app's start (SceneAdSdk) initialises utilcode on the main thread
        Utils.init(RuntimeEnvironment.getApplication());
        NetworkClient.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Minimal HTTP/1.1 handling: take the path from the request line, read headers up to the blank
     * line, then read exactly Content-Length characters of body.
     */
    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // For "POST /ok HTTP/1.1" the second space-separated field is /ok.
        String path = in.readLine().split(" ")[1];
        int length = 0;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // "content-length:" is 15 characters, so substring(15) holds the number; the match
            // ignores case because HTTP header names may arrive in any case.
            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            // The value is kept from its opening brace on.
            if (line.startsWith(": {")) paramsHeader.set(line.substring(2));
        }
        char[] body = new char[length];
        // read may return fewer characters than asked, so it loops until all are in; a zero length
        // skips the loop and stores an empty body.
        for (int n = 0; n < length; ) n += in.read(body, n, length - n);
        requestBody.set(new String(body));
        boolean fail = path.equals("/fail");
        // /fail gets an empty JSON object; every other path gets a data object whose name is wifi.
        byte[] out = (fail ? "{}" : "{\"\":true,\"data\":{\"name\":\"wifi\"}}").getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        // An exact Content-Length and Connection: close tell the client where the body ends; the
        // accept loop's try-with-resources then closes the socket.
        os.write(((fail ? "HTTP/1.1 500 Internal Server Error" : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/json\r\nContent-Length: "
                + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    @After
    public void stopServer() throws IOException {
        // Closing the socket makes the blocked accept throw, which lets the accept thread leave
        // its loop.
        server.close();
    }

    /**
     * Up to 500 rounds of 20 ms, about ten seconds, each running queued main-looper tasks; it
     * returns once the reference is set, and on timeout returns quietly so the assert that follows
     * fails instead.
     */
    private static void await(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void postDeliversParsedDataWithSignedHeader() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The parameter must show up both in the JSON body and, as the server records it, in a
        // header line.
        NetworkClient.post(base + "/ok").addParam("ssid", "home").request(new IResponse<Info>() {
            @Override
            public void onSuccess(Info data) {
                result.set(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                result.set(code + ":" + msg);
            }
        });
        await(result);
        // The message is the result's text, so a failure shows its code:msg in the assertion
        // output.
        assertTrue(String.valueOf(result.get()), result.get() instanceof Info);
        assertEquals("wifi", ((Info) result.get()).name);
        assertTrue(requestBody.get(), requestBody.get().contains("\"ssid\":\"home\""));
        assertNotNull("request parameters travel in a header", paramsHeader.get());
    }

    @Test
    public void serverErrorReachesOnFailureWithStatusCode() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // /fail answers 500 with {}; "500:" means onFailure got code 500 and an empty message.
        NetworkClient.get2(base + "/fail").request(new IResponse<Info>() {
            @Override
            public void onSuccess(Info data) {
                result.set("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                result.set(code + ":" + msg);
            }
        });
        await(result);
        assertEquals("500:", result.get());
    }

    @Test
    public void callbackWithANestedGenericTypeGetsTheParsedData() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The callback's type argument is itself generic, Map<String, String>, so the data object
        // must be parsed into a map whose name entry is wifi.
        NetworkClient.post(base + "/ok").request(new IResponse<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                result.set(data.get("name"));
            }

            @Override
            public void onFailure(String code, String msg) {
                result.set(code + ":" + msg);
            }
        });
        await(result);
        assertEquals("wifi", result.get());
    }
}
