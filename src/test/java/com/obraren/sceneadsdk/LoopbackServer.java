/*
 * A background daemon thread accepts one connection at a time, reads the request head byte by
 * byte, reads a body of the declared Content-Length, and records the path, bytes and text. It
 * answers with the handler's string as a 200 JSON response, then closes the socket. The three
 * atomic fields are how the test thread sees what the server thread last received, and each holds
 * only the latest request. awaitMain is the waiting loop tests use after sending a request, and
 * close ends the accept loop.
 */
package com.obraren.sceneadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * A raw HTTP server on 127.0.0.1 (hidden, empty header names would make com.sun.net.httpserver answer 400).
 * The handler maps the request body to the response body.
 */
public class LoopbackServer implements AutoCloseable {

    public final AtomicReference<String> lastBody = new AtomicReference<>();
    public final AtomicReference<String> lastPath = new AtomicReference<>();
    public final AtomicReference<byte[]> lastBytes = new AtomicReference<>();
    private final ServerSocket server;
    private final Thread thread;

    public LoopbackServer(Function<String, String> handler) throws IOException {
        // Port 0 takes any free port, bound to loopback only; url() reports the port chosen.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    if (server.isClosed()) break; // let in just as the server closed: no answer
                    InputStream in = socket.getInputStream();
                    String head = readHead(in);
                    lastPath.set(head.split(" ")[1]);
                    int length = 0;
                    for (String line : head.split("\r\n")) {
                        // Header names match case-insensitively, and substring(15) skips the
                        // fifteen characters of "content-length:"; with no such header the length
                        // stays 0 and no body is read.
                        if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                    }
                    byte[] body = new byte[length];
                    // A single read may return fewer bytes than asked for, so this loops until the
                    // declared count has arrived.
                    for (int n = 0; n < length; ) n += in.read(body, n, length - n);
                    lastBytes.set(body);
                    lastBody.set(new String(body, StandardCharsets.UTF_8));
                    // Content-Length is the UTF-8 byte count, not the character count: an answer
                    // of "é" is sent as 2 bytes.
                    byte[] out = handler.apply(lastBody.get()).getBytes(StandardCharsets.UTF_8);
                    OutputStream os = socket.getOutputStream();
                    os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(out);
                    os.flush();
                } catch (IOException ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        for (int b = in.read(); b != -1; b = in.read()) {
            head.write(b);
            // Counts consecutive CR or LF bytes, so the blank line after the headers, "\r\n\r\n",
            // makes four. Reading one byte at a time leaves the body unread in the stream for the
            // caller.
            state = (b == '\r' || b == '\n') ? state + 1 : 0;
            if (state == 4) break;
        }
        return head.toString("UTF-8");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Runs the main looper until the condition holds (Volley delivers there). */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds. It returns quietly
        // if the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        try {
            // the socket listens until the blocked accept returns: after close nothing is answered
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
