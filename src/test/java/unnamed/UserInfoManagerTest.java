/*
 * Runs UserInfoManager's user-info request against a local LoopbackServer, pointing the SDK domain
 * at it through TestSdk, and checks the coin amount parsed from the canned reply. Both listener
 * callbacks write to one shared AtomicReference, and requestUserInfo blocks through
 * LoopbackServer.awaitMain until either has written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    /**
     * Holds the UserInfoBean on success or a "fail:"-prefixed message on failure; it stays null
     * until a callback runs, which is the condition requestUserInfo waits on.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private void requestUserInfo() throws InterruptedException {
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).requestUserInfo(new ICommonRequestListener<UserInfoBean>() {
            public void onSuccess(UserInfoBean data) { result.set(data); }
            public void onFail(String msg) { result.set("fail:" + msg); }
        });
        LoopbackServer.awaitMain(() -> result.get() != null);
    }

    @After
    public void resetHost() {
        // Undoes the domain set in the test, so the next test does not start with the URL of a
        // closed server.
        TestSdk.useDomain(null);
    }

    @Test
    public void userInfoAndCoinsComeFromTheServer() throws Exception {
        BaseApplicationProxy.init(RuntimeEnvironment.getApplication());
        // The canned reply carries awardCoin 30, the value checked at the end.
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":{\"awardCoin\":30,\"awarDtime\":5}}")) {
            TestSdk.useDomain(server.url());
            requestUserInfo();
            assertNotNull(server.lastPath.get());
            // If the request failed, result holds a String and this cast throws ClassCastException
            // instead of failing the assertion.
            assertEquals(30, ((UserInfoBean) result.get()).getAwardCoin());
        }
    }
}
