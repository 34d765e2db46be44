package com.obraren.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.obraren.secondsenjoy.MainFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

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
