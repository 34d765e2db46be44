package com.obraren.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.content.network.ContentNetwork;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContentSdkTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private String answer;
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ContentNetwork.host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void newsPlaceLoadsItsChannelsAndEachChannelItsList() throws Exception {
        answer = "{\"platform\":\"baidu_info\",\"posId\":\"app1\",\"channels\":[\"1022\",\"1001\"]}";
        List<Object> result = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoParams params = InfoParams.newBuilder("basic").pageSize(3).listener(new InfoListener() {
            public void onLoaded(InfoLoader loader, List<String> channels) {
                result.add(loader);
                result.add(channels);
            }

            public void onLoadedError(String msg) {
                result.add(msg);
            }
        }).build();

        ContentSdk.api().load(activity, params);
        waitFor(() -> !result.isEmpty());

        assertEquals(List.of("1022", "1001"), result.get(1));
        assertTrue(requests.get(0).startsWith("/api/content/config ") && requests.get(0).contains("basic"));
        Fragment page = ((InfoLoader) result.get(0)).loadFragment("1001");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) page.requireView();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorReachesTheListener() throws Exception {
        answer = "{}";
        status = 500;
        List<String> errors = new ArrayList<>();
        InfoParams params = InfoParams.newBuilder("basic").listener(new InfoListener() {
            public void onLoaded(InfoLoader loader, List<String> channels) {
            }

            public void onLoadedError(String msg) {
                errors.add(msg);
            }
        }).build();
        ContentSdk.api().load(null, params);
        waitFor(() -> !errors.isEmpty());
    }
}
