/*
 * Checks ToolBootstrap.init with the test application and a ToolConfig built with debug on.
 * Afterwards the getters must return those same two objects, DebugSwitch must be on, MMKV must
 * work, and a listener added to ActivityLifecycleHub must hear of each activity created.
 */
package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.tool.utils.DebugSwitch;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleHub;
import unnamed.LifecycleListener;

@RunWith(RobolectricTestRunner.class)
public class ToolBootstrapTest {

    @Test
    public void initKeepsConfigAndStartsStorageRouterAndLifecycleHub() {
        Application app = RuntimeEnvironment.getApplication();
        // as SdkManager builds it
        ToolConfig config = new ToolConfig.ConfigBuilder().setDebugEnabled(true).setDescription("d").build();
        ToolBootstrap.init(app, config);

        assertSame(config, ToolBootstrap.getConfig());
        assertSame(app, ToolBootstrap.getApplication());
        assertTrue(DebugSwitch.isEnabled());
        // The description set on the builder is what the config gives back as its fallback text.
        assertEquals("d", config.getFallbackText());
        // Writing and then reading one int works only if init has already initialised MMKV.
        MMKV.mmkvWithID("boot").encode("k", 1);
        assertEquals(1, MMKV.mmkvWithID("boot").decodeInt("k", 0));

        List<String> created = new ArrayList<>();
        // The listener is added after init; setting up one Activity must report exactly one
        // creation, named Activity.
        ActivityLifecycleHub.addListener(new LifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created.add(activity.getClass().getSimpleName());
            }
        });
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("Activity"), created);
    }
}
