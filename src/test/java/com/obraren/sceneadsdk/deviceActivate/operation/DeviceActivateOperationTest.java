package com.obraren.sceneadsdk.deviceActivate.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivateOperationTest {

    @Test
    public void aKeptAppStoppedNoticeBlocksTheCheckAndOpensTheNotice() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.initFull(app, SceneAdParams.builder().build());
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        List<Boolean> answers = new ArrayList<>();
        ActivateCallback callback = new ActivateCallback() {
            @Override
            public void onDone(boolean blocked) {
                answers.add(blocked);
            }

            @Override
            public void onCancelled() {
            }
        };

        DeviceActivateBean clear = new DeviceActivateBean();
        clear.code = 200;
        manager.onActivateResult(clear); // an activated device without notice lets the caller go on
        manager.checkActivateState(callback);
        assertEquals(List.of(false), answers);
        assertNull(shadowOf(app).getNextStartedActivity());

        DeviceActivateBean notice = new DeviceActivateBean();
        notice.code = 200;
        notice.isShowNotice = true;
        manager.onActivateResult(notice); // the notice is kept and blocks the next check
        manager.checkActivateState(callback);
        assertEquals(List.of(false, true), answers);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), started.getComponent().getClassName());
    }
}
