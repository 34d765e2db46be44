/*
 * Starts the ad SDK and then ContentSdk with only a JuXiangWan token, and gets the JuXiangWan
 * scene module through the content API. It then checks that startSdk reports failures to the
 * listener. The listener turns onSuccess and onError into started and error, so the final list
 * shows that both start attempts ended in errors.
 */
package com.obraren.content.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.ContentSdk;
import com.obraren.content.TestContentServer;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.IJuXiangWanSceneModule;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuXiangWanModuleTest {

    /**
     * The rule takes over the content network host, so any request made during the test goes to
     * loopback.
     */
    @Rule
    public TestContentServer server = new TestContentServer();

    @Test
    public void offerWallReportsTheErrorItsChecksGive() {
        ContentKeyConfig keys = ContentKeyConfig.newBuilder().juxiangwanToken("token").build();
        TestSdk.start(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build()); // the content modules start after the ad SDK, as in the app
        ContentSdk.init(RuntimeEnvironment.getApplication(), ContentParams.newBuilder().keyConfig(keys).build());
        IJuXiangWanSceneModule module = ContentSdk.api().getModule(IJuXiangWanSceneModule.class);
        // getModule finds the module by its interface; the instanceof check shows that
        // JuXiangWanModule is the implementation registered for it.
        assertTrue(module instanceof JuXiangWanModule);
        List<String> results = new ArrayList<>();
        module.setListener(new JuXiangWanListener() {
            @Override
            public void onSuccess() {
                results.add("started");
            }

            @Override
            public void onError(String msg) {
                results.add("error");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty place id is the first failure case and must reach onError.
        module.startSdk(activity, new SceneConfig("")); // no place id
        // Set between the two starts, so the second attempt runs with a show module chosen.
        module.setShowModule(JuXiangWanLabel.all);
        // with a place id the start waits for the phone-state permission (a hidden name, never granted here)
        module.startSdk(activity, new SceneConfig("place-1"));
        // Two errors and no started: neither attempt reached onSuccess.
        assertEquals(List.of("error", "error"), results);
    }
}
