/*
 * Checks binding a WeChat profile to the account against a loopback server that always answers
 * success. The first bind reports success and marks the manager as bound. A second bind with the
 * same profile is refused with code -1, and the domain is pointed at the server only for the test.
 */
package com.obraren.sceneadsdk.base.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WxBindManagerTest {

    @Test
    public void postsTheProfileOnceAndReportsTheResult() throws Exception {
        BaseApplicationProxy.init(RuntimeEnvironment.getApplication());
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":{\"code\":0,\"msg\":\"ok\"}}")) {
            TestSdk.useDomain(server.url());
            WxUserInfo info = new WxUserInfo();
            info.setNickName("Tom");
            info.setOpenId("open-1");
            info.setUnionId("union-1");
            AtomicReference<WxBindResult> result = new AtomicReference<>();
            WxBindManager manager = new WxBindManager(RuntimeEnvironment.getApplication());
            manager.bindWeChatInfoToAccount(info, result::set);
            LoopbackServer.awaitMain(() -> result.get() != null);

            assertTrue(result.get().isSuccess());
            assertTrue(manager.isWxBind());
            // the profile fields have hidden (empty) names, so the last one put (union id) is what is sent
            assertTrue(server.lastBody.get().contains("union-1"));

            // Clearing the slot makes the next assertion prove the second call answered on its
            // own. The assertions follow the call with no wait, so the refusal must arrive
            // synchronously, without a server round trip.
            result.set(null);
            manager.bindWeChatInfoToAccount(info, result::set);
            assertFalse("a bound account is not bound again", result.get().isSuccess());
            assertEquals(-1, result.get().getCode());
        } finally {
            // Runs even when an assertion fails, so later tests don't send to a server that has
            // been closed.
            TestSdk.useDomain(null);
        }
    }
}
