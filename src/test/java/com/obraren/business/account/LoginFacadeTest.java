/*
 * Robolectric tests of the account sign-in paths, run against a local loopback server. Before each
 * test, startSdk starts the test SDK and installs the app's account service as the registry's
 * default. pointBackendAt then turns the debug switch on and stores the server's URL as the
 * backend channel. The WeChat test checks that the returned token reaches the callback, the login
 * session and the parameters of later requests. The silent sign-in tests check that every outcome,
 * with or without Alipay, answers the callback exactly once.
 */
package com.obraren.business.account;

import com.obraren.sceneadsdk.TestSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.RequestParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

import com.obraren.wifipro.router.AppBuildConfig;

import org.robolectric.util.ReflectionHelpers;

import unnamed.AccountLoginHelper;
import unnamed.LocalKeyValueStore;
import unnamed.ServiceRegistry;
import unnamed.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class LoginFacadeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The backend base URL: the debug server choice (ChangeServer's LocalKeyValueStore channel) while the debug switch is on. */
    public static void pointBackendAt(Application app, String url) throws Exception {
        // Utils and NetworkClient are initialised here so requests can be sent; NetRequestsTest
        // calls this method too.
        Utils.init(app);
        NetworkClient.init(app);
        com.obraren.tool.utils.DebugSwitch.setEnabled(true);
        // The private static enabled field is set to true through reflection before the channel is
        // written.
        Field enabled = LocalKeyValueStore.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        LocalKeyValueStore.setChannel(app, url);
    }

    @Before
    public void startSdk() {
        // This runs before every test, and NetRequestsTest calls it directly to reuse the same
        // setup.
        TestSdk.start(app, SceneAdParams.builder().build());
        // ServiceRegistry finds its services by hidden class names: hand it the app's account service
        AppBuildConfig account = new AppBuildConfig();
        account.init(app);
        ServiceRegistry.getInstance().defaultService = account;
    }

    @Test
    public void weixinSignInPostsTheProfileAndKeepsTheToken() throws Exception {
        // The server gives every request the same JSON, with token tok-1 under data, and
        // try-with-resources closes it when the test ends.
        try (LoopbackServer server = new LoopbackServer(body -> "{\"\":true,\"data\":{\"token\":\"tok-1\"}}")) {
            pointBackendAt(app, server.url());
            // with the log switch on, LogUtils2's caller tag stops at its hidden separator; the release app has it off
            com.obraren.tool.utils.LogUtils2.setEnabled(false);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The callback stores either the bean or an error string, so the wait ends on either
            // outcome and an error fails the cast below.
            AtomicReference<Object> result = new AtomicReference<>();
            LoginFacade.loginWithWeixin(activity, new ResultCallback<WeixinLoginBean>() {
                public void onSuccess(WeixinLoginBean bean) { result.set(bean); }
                public void onError(String msg) { result.set("error:" + msg); }
            });
            LoopbackServer.awaitMain(() -> result.get() != null);
            assertEquals("tok-1", ((WeixinLoginBean) result.get()).serveAccessToken);
            // lastBody holds the most recent request body the server received.
            assertNotNull("the profile was posted", server.lastBody.get());
            assertEquals("tok-1", LoginSession.getInstance().getLoginBean().serveAccessToken);
            // The token also shows up as the extra parameter, so requests after the login carry
            // it.
            assertEquals("later requests carry the token", "tok-1", RequestParams.getExtraParam());
        }
    }

    @Test
    public void silentSignInWithoutAlipayFailsOnce() {
        // A list instead of a flag makes a second answer visible as an extra entry.
        List<String> answers = new ArrayList<>();
        LoginFacade.loginSilently(new ResultCallback<JSONObject>() {
            public void onSuccess(JSONObject json) { answers.add("ok"); }
            public void onError(String msg) { answers.add("error"); }
        });
        // No Alipay app is resolvable here, so the single failure has already arrived without any
        // wait.
        assertEquals("no Alipay app: one failure", List.of("error"), answers);
    }

    @Test
    public void silentSignInThatSucceedsAnswersOnlyOnce() {
        List<String> answers = new ArrayList<>();
        // The helper is driven directly: its resultCallback field is set through reflection
        // instead of going through loginSilently.
        AccountLoginHelper helper = new AccountLoginHelper();
        ReflectionHelpers.setField(helper, "resultCallback", new ResultCallback<JSONObject>() {
            public void onSuccess(JSONObject json) { answers.add("ok"); }
            public void onError(String msg) { answers.add("error"); }
        });
        // what WeixinAuthenticator.fetchAuthInfo signals when the authorisation comes back granted (code 0)
        helper.onSuccess(new JSONObject());
        // onStart and onFinish after a success must not add a second answer to the list.
        helper.onStart();
        helper.onFinish();
        assertEquals(List.of("ok"), answers);
    }

    @Test
    public void silentSignInThatAlipayTurnsDownFailsOnce() throws Exception {
        // the app sees Alipay installed (its check's intent is made of hidden strings: action "" and data "")
        ResolveInfo alipay = new ResolveInfo();
        // The package and activity names let the shadow package manager build a resolvable entry.
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.example.alipay";
        alipay.activityInfo.name = "com.example.alipay.AuthActivity";
        // The shadow returns this entry only for an intent equal to the one the app's check
        // queries.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("", Uri.parse("")), alipay);
        Utils.init(app);
        // An activity is created after Utils.init so Utils has a current activity to report.
        Robolectric.buildActivity(Activity.class).setup();
        List<String> answers = new ArrayList<>();
        LoginFacade.loginSilently(new ResultCallback<JSONObject>() {
            public void onSuccess(JSONObject json) { answers.add("ok"); }
            public void onError(String msg) { answers.add("error"); }
        });
        // Alipay's SDK answers a request that follows another within 3 s with code 5000 and no result
        LoopbackServer.awaitMain(() -> !answers.isEmpty());
        // After the wait, exactly one entry must be there, and it must be the failure.
        assertEquals("a refused authorisation: one failure", List.of("error"), answers);
    }
}
