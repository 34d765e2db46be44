/*
 * Registers the test on the default EventBus and sends the lottery sign request twice, once to a
 * loopback server and once after the server is closed. It checks the JSON each send posts back as
 * an ActivateEvent: code 0 while the server answers, code 1 with an error message once it is gone.
 */
package com.quavafen.web.handle.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.business.account.LoginFacadeTest;
import com.obraren.sceneadsdk.LoopbackServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivateEvent;

@RunWith(RobolectricTestRunner.class)
public class LotterySignRequestTest {

    /**
     * Collects the second element of each event's data in the order the events arrive; each wait
     * below polls its size.
     */
    public final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(ActivateEvent event) {
        posted.add(event.getData().getSecond());
    }

    @Test
    public void signAsksTheServerTimeAndPostsTheAnswerToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":true,\"data\":1700000000}")) {
            LoginFacadeTest.pointBackendAt(app, server.url());
            LotterySignRequest.send();
            LoopbackServer.awaitMain(() -> !posted.isEmpty());
            assertTrue(server.lastPath.get() != null);
            // the pay service that holds the app id and secret is found by a hidden route: none, so no sign is made
            assertEquals("{\"code\":0}", posted.get(0));
        }
        // Runs after the try block has closed the server, so this request cannot connect.
        LotterySignRequest.send(); // the server is gone
        LoopbackServer.awaitMain(() -> posted.size() > 1);
        assertEquals("{\"code\":1,\"error_message\":\"\"}", posted.get(1));
        // Unregistered so later posts on the shared default bus no longer reach this test object.
        EventBus.getDefault().unregister(this);
    }
}
