/*
 * Shows each of the two welfare tab fragments in turn in a new activity, with the SDK started on
 * the test application. It then checks that the SceneWebFragment each tab adds as its first child
 * has loaded the URL from the tab's arguments into the SDK web view.
 */
package com.obraren.wifipro.module.fuli;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.business.web.component.SceneSdkWebView;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;
import com.obraren.secondsenjoy.MainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FuLiFragmentTest {

    @Test
    public void welfareTabsLoadTheirPageInTheSdkWebView() {
        MainFragmentTest.useApp();
        TestSdk.start(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build()); // the page's request headers come from the started SDK
        for (Fragment tab : new Fragment[]{new FuLiFragment(), new SceneSdkWebFragment()}) {
            // Each tab gets its own activity, so the second fragment is not added over the first
            // one in the same container.
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Bundle args = new Bundle();
            args.putString("", "https://h5/welfare"); // title and URL have the same hidden key: the URL is read
            tab.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // Runs the work queued on the main looper during the commit, so the child fragment and
            // its web view exist before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            SceneWebFragment web = (SceneWebFragment) tab.getChildFragmentManager().getFragments().get(0);
            SceneSdkWebView view = web.requireView().findViewById(com.obraren.sceneadsdk.R.id.sign_fuli_webview);
            String loaded = shadowOf(view.getWebView()).getLastLoadedUrl();
            // startsWith instead of equals lets the web fragment add to the end of the given URL;
            // the loaded URL doubles as the failure message.
            assertTrue(loaded, loaded.startsWith("https://h5/welfare"));
        }
    }
}
