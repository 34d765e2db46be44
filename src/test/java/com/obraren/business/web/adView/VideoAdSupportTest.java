package com.obraren.business.web.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.LoopbackServer;
import com.obraren.sceneadsdk.TestSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class VideoAdSupportTest {

    @Test
    public void pagePreloadsAVideoAdThenShowsItAndHearsEachStep() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        TestSdk.startWithKuaishou(activity.getApplication());
        String config = "{\"\":{\"adPositionId\":\"81\",\"stgId\":\"s1\",\"adConfig\":["
                + "{\"adId\":\"7003\",\"adPlatform\":\"KuaiShou\",\"adType\":2,\"priorityS\":1}]}}";
        List<String> progress = new ArrayList<>();
        List<String> done = new ArrayList<>();
        CompletionHandler<String> handler = new CompletionHandler<String>() {
            public void complete(String value) { done.add(value); }
            public void setProgressData(String value) { progress.add(value); }
        };
        WebView webView = new WebView(activity);
        VideoAdSupport support = new VideoAdSupport();
        // the page's field names are hidden (""): the one value is the position, entrance and source
        JSONObject args = new JSONObject().put("", "81");
        try (LoopbackServer server = new LoopbackServer(body -> config)) {
            TestSdk.useDomain(server.url());
            support.loadAd(args, handler, webView);
            LoopbackServer.awaitMain(() -> !progress.isEmpty());
        }
        // each step's code goes to the page under the hidden status key, and as a script call whose wrapper is hidden
        assertEquals("{\"\":1}", progress.get(0));
        assertEquals("{\"\":1}", shadowOf(webView).getLastLoadedUrl());

        support.showPreLoadedAd(args);
        LoopbackServer.awaitMain(() -> !done.isEmpty());
        assertTrue(progress.toString(), progress.contains("{\"\":4}")); // showed
        assertTrue(progress.toString(), progress.contains("{\"\":3}")); // clicked
        assertEquals("{\"\":6}", done.get(0)); // closed ends the call
        controller.pause().stop().destroy();
    }
}
