/*
 * Drives the web tab's video-ad bridge calls using WebBridgeTest's helpers. A loopback server
 * returns one ad position config with a single KuaiShou ad entry. loadAd is called the way the
 * page's DSBridge script would call it, and the test waits until the callback script has been
 * evaluated. It checks the status codes sent to the named callback, 1 on load and 6 on close, and
 * that a second load of the same position answers the newer callback.
 */
package com.obraren.business.web.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obraren.business.web.WebBridgeTest;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoAdSupportTest {

    /**
     * String.valueOf turns "nothing evaluated yet" (null) into the text "null", so the contains
     * checks inside the waits don't throw.
     */
    private static String lastScript(WebView page) {
        return String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pagePreloadsAVideoAdThenShowsItAndHearsEachStep() throws Exception {
        WebView page = WebBridgeTest.openWebTab("https://h5.example/video");
        TestSdk.startWithKuaishou(RuntimeEnvironment.getApplication());
        // The config gives position 81 one ad, id 7003 on KuaiShou with priority 1, so the load
        // has only this ad to try.
        String config = "{\"\":{\"adPositionId\":\"81\",\"stgId\":\"s1\",\"adConfig\":["
                + "{\"adId\":\"7003\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        // the page's field names are hidden (""): the one value is the position, entrance and source
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            // _dscbstub names the window function DSBridge calls back, here onAd, so the evaluated
            // script contains "onAd(" once an answer arrives.
            WebBridgeTest.pageCalls(page, "loadAd", "{\"data\":{\"\":\"81\"},\"_dscbstub\":\"onAd\"}");
            // The answer comes asynchronously from the server, so the test blocks until the
            // callback script shows up.
            LoopbackServer.awaitMain(() -> lastScript(page).contains("onAd("));
        }
        // each step's code goes to the page's callback under the hidden status key, and as a script call whose wrapper is hidden
        assertTrue(lastScript(page), lastScript(page).contains(JSONObject.quote("{\"\":1}")));
        // The same status payload also arrives through loadUrl, and the test checks it there.
        assertEquals("{\"\":1}", shadowOf(page).getLastLoadedUrl());

        WebBridgeTest.pageCalls(page, "showPreLoadedAd", "{\"data\":{\"\":\"81\"}}");
        // "delete window.onAd" is how DSBridge removes a callback when complete is called, so
        // seeing it means the call has ended.
        LoopbackServer.awaitMain(() -> lastScript(page).contains("delete window.onAd"));
        assertTrue(lastScript(page), lastScript(page).contains(JSONObject.quote("{\"\":6}"))); // closed ends the call
    }

    @Test
    public void pageLoadingThePositionAgainHearsTheLoadOnItsNewCallback() throws Exception {
        WebView page = WebBridgeTest.openWebTab("https://h5.example/video");
        TestSdk.startWithKuaishou(RuntimeEnvironment.getApplication());
        // Same shape as the config above but for position 82 and ad 7004, so this test doesn't
        // overlap with the previous one.
        String config = "{\"\":{\"adPositionId\":\"82\",\"stgId\":\"s1\",\"adConfig\":["
                + "{\"adId\":\"7004\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            WebBridgeTest.pageCalls(page, "loadAd", "{\"data\":{\"\":\"82\"},\"_dscbstub\":\"first\"}");
            LoopbackServer.awaitMain(() -> lastScript(page).contains("first("));
            // Reloads the same position under a new stub name, second, while the first callback
            // already exists.
            WebBridgeTest.pageCalls(page, "loadAd", "{\"data\":{\"\":\"82\"},\"_dscbstub\":\"second\"}");
            // Waiting for "second(" shows the reload was answered; the check after the block
            // requires the newest script to call second with status 1, not first.
            LoopbackServer.awaitMain(() -> lastScript(page).contains("second("));
        }
        // the loaded step goes to the second call's callback
        assertTrue(lastScript(page), lastScript(page).startsWith("try{second(") && lastScript(page).contains(JSONObject.quote("{\"\":1}")));
    }
}
