/*
 * Opens ClientCommonWebActivity with an intent that carries the page URL under KEY_URL, after
 * starting the SDK. The tests then read the activity's web view and two child views found by type:
 * the loading view and the error view. The main looper's clock is moved 31 s to pass the page
 * timeout, which hides the loading view and shows the error view. A refresh tap followed by
 * progress reaching 100 shows the page and keeps the error view hidden after a further 31 s. One
 * more check reads the web settings' mixed-content mode.
 */
package com.obraren.sceneadsdk.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.business.R;
import com.obraren.business.view.CommonErrorView;
import com.obraren.business.view.CommonPageLoading;
import com.obraren.business.web.component.ClientCommonWebActivity;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * Depth-first search that returns the first view of the given type, checking the root itself
     * first. It returns null if none is found, and an assertion on that result then fails with a
     * NullPointerException.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void webScreenLoadsItsUrlShowsLoadingAndTheErrorViewWhenThePageTimesOut() {
        String url = "file:///android_asset/none.html";
        ActivityController<ClientCommonWebActivity> controller = open(url);
        ClientCommonWebActivity activity = controller.get();

        // The shadow's last loaded URL shows that the URL from the intent extra was passed on to
        // the web view's load.
        assertEquals(url, shadowOf(activity.webView.getWebView()).getLastLoadedUrl());
        View root = activity.webView;
        assertEquals(View.VISIBLE, find(root, CommonPageLoading.class).getVisibility());
        assertEquals(View.GONE, find(root, CommonErrorView.class).getVisibility());

        // the host's web view never reports the page finished: after 30 s the error view shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After the timeout the two views swap: the error view is shown and the loading view is
        // hidden.
        assertEquals(View.VISIBLE, find(root, CommonErrorView.class).getVisibility());
        assertEquals(View.GONE, find(root, CommonPageLoading.class).getVisibility());
        controller.pause().stop().destroy();
    }

    private static ActivityController<ClientCommonWebActivity> open(String url) {
        TestSdk.start(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build()); // the page's request headers come from the started SDK
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientCommonWebActivity.class)
                .putExtra(CommonWebViewActivity.KEY_URL, url);
        // setup takes the activity through create, start and resume, so the page load and its
        // timeout are already scheduled when open returns.
        return Robolectric.buildActivity(ClientCommonWebActivity.class, intent).setup();
    }

    @Test
    public void webScreenLoadsNoPlainHttpContentIntoItsPages() {
        ActivityController<ClientCommonWebActivity> controller = open("https://h5.example/page");
        WebSettings settings = controller.get().webView.getWebView().getSettings();
        // MIXED_CONTENT_NEVER_ALLOW means an https page never loads http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        controller.pause().stop().destroy();
    }

    @Test
    public void refreshAfterATimeOutShowsThePageOnceItLoads() {
        ActivityController<ClientCommonWebActivity> controller = open("https://h5.example/page");
        View root = controller.get().webView;
        WebView page = controller.get().webView.getWebView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, find(root, CommonErrorView.class).getVisibility());

        // the user taps refresh on the error view and this time the page loads fully
        find(root, CommonErrorView.class).findViewById(R.id.btn_refresh).performClick();
        // The chrome client's progress reaching 100 is what the screen treats as loaded: the page
        // becomes visible and the loading view is hidden.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, find(root, CommonPageLoading.class).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Another 31 s pass with the error view still hidden, so the completed load kept the
        // timeout from showing it again.
        assertEquals(View.GONE, find(root, CommonErrorView.class).getVisibility());
        controller.pause().stop().destroy();
    }
}
