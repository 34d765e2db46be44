/*
 * Checks that MainViewModel.reqModuleTab fetches the tab list from a server and publishes it
 * through its LiveData. The test runs its own minimal HTTP responder on a loopback socket and
 * points the app's API at it. It then polls the main looper until the LiveData holds a value, and
 * checks the parsed beans. The responder gives every request the same JSON, and the socket is
 * closed after each test.
 */
package com.obraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.utils.DebugSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.LocalKeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    /**
     * serve sets this field and stop closes it after each test; closing it also ends the accept
     * loop.
     */
    private ServerSocket server;

    /** A loopback tab server (raw socket: the request carries a header with a hidden, empty name). */
    private String serve(String json) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    // Headers are read up to the blank line, and only Content-Length is kept so
                    // the body can be skipped. For example, "Content-Length: 12" gives
                    // substring(15) " 12", which trims to 12.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                    }
                    for (int n = 0; n < length; n++) in.read();
                    byte[] out = json.getBytes(StandardCharsets.UTF_8);
                    OutputStream os = socket.getOutputStream();
                    // Content-Length uses the UTF-8 byte count of the reply, and Connection: close
                    // tells the client not to reuse the socket, which the try block closes after
                    // each answer.
                    os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(out);
                } catch (Exception ignored) {
                }
            }
        });
        // As a daemon thread it does not keep the JVM running while it is blocked in accept.
        accept.setDaemon(true);
        accept.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void tabsComeFromTheServer() throws Exception {
        // hidden keys as the network layer reads them: "" the success flag, "VVBGWQ==" the list check; "data" is parsed
        String tabs = "[{\"index\":0,\"id\":3,\"title\":\"WiFi\",\"type\":\"web\",\"url\":\"https://h5/wifi\",\"defaultShow\":true},"
                + "{\"index\":1,\"id\":4,\"title\":\"Mine\",\"type\":\"default\",\"url\":\"\"}]";
        String base = serve("{\"\":true,\"VVBGWQ==\":" + tabs + ",\"data\":" + tabs + "}");
        Utils.init(RuntimeEnvironment.getApplication());
        NetworkClient.init(RuntimeEnvironment.getApplication());
        DebugSwitch.setEnabled(true); // the debug server switch points the API at the loopback server
        LocalKeyValueStore.setChannel(RuntimeEnvironment.getApplication(), base);

        MainViewModel model = new MainViewModel();
        model.reqModuleTab();
        // Up to 300 rounds of idle plus 20 ms, about 6 s, stopping as soon as the LiveData is set,
        // since the reply is posted from a network thread to the main looper.
        for (int i = 0; i < 300 && model.getMainTabLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the wait timed out, the value is still null and list.size() fails with a
        // NullPointerException rather than an assertion error.
        ArrayList<MainTabBean> list = model.getMainTabLiveData().getValue();
        assertEquals(2, list.size());
        assertEquals("WiFi", list.get(0).title);
        assertTrue(list.get(0).defaultShow);
        assertEquals("default", list.get(1).type);
    }
}
