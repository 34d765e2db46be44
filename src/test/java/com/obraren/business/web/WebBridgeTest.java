package com.obraren.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.R;
import com.obraren.business.web.component.SceneSdkWebView;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** The web tab as the app opens it (route /web/CommonWebViewFragment, its URL under the hidden key ""), shown. */
    public static WebView openWebTab(String url) {
        MainFragmentTest.useApp();
        TestSdk.start(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build()); // the page's request headers come from the started SDK
        Fragment tab = (Fragment) ARouter.getInstance().build("/web/CommonWebViewFragment").withString("", url).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return ((SceneSdkWebView) tab.requireView().findViewById(R.id.sign_fuli_webview)).getWebView();
    }

    /** A call from the page, the way DSBridge's script makes it. */
    public static void pageCalls(WebView page, String method, String args) throws Exception {
        Object dsbridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(dsbridge, method, args);
    }

    @Test
    public void webTabOpenedByItsRouteLoadsTheUrlItIsGiven() {
        assertEquals("https://h5.example/wifi", shadowOf(openWebTab("https://h5.example/wifi")).getLastLoadedUrl());
    }

    @Test
    public void pageHandsItsAppListToTheBridgeWhichWatchesForInstalls() throws Exception {
        WebView page = openWebTab("https://h5.example/apps");
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // the list's field names are hidden (""): each app's one value is its package, title and description
        pageCalls(page, "handleLoadList", "{\"data\":{\"\":[{\"\":\"com.example.game\"}]}}");
        assertEquals(receivers + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void webTabPageStillReachesItsMainInterfaceBesideTheAddedOne() throws Exception {
        WebView page = openWebTab("https://h5.example/wifi");
        pageCalls(page, "close", "{}"); // close is on the page's main interface, set before the tab adds its own
        assertTrue(((Activity) page.getContext()).isFinishing());
    }

    @Test
    public void pageKeepsValuesInAppStorageAndGetsTheAppInfo() throws Exception {
        MainFragmentTest.useApp();
        BaseWebInterface bridge = new BaseWebInterface(new WebView(RuntimeEnvironment.getApplication()));
        // the message's key and value fields have the same hidden (empty) name: the value names its own key
        JSONObject stored = new JSONObject().put("", "home-wifi");
        assertTrue(bridge.saveStorageValue(stored));
        assertEquals("home-wifi", bridge.getStorageValue(stored));

        AtomicReference<String> info = new AtomicReference<>();
        bridge.getAppInfo(new JSONObject(), new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                info.set(retValue);
            }

            @Override
            public void setProgressData(String value) {
            }
        });
        assertTrue("the request parameters go back to the page", new JSONObject(info.get()).get("") instanceof JSONObject);
    }

    @Test
    public void pageAsksTheNetworkTypeOfTheConnectedNetwork() throws Exception {
        MainFragmentTest.useApp();
        BaseWebInterface bridge = new BaseWebInterface(new WebView(RuntimeEnvironment.getApplication()));
        // the host's network is connected; every type name and the answer's field name are hidden strings ("")
        assertEquals("", new JSONObject(bridge.getNetworkType(null)).getString(""));
    }
}
