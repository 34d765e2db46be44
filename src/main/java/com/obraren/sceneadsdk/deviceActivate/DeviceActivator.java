package com.obraren.sceneadsdk.deviceActivate;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

/** Keeps the last ad eCPM each counting channel reported, for the device's activation data. */
public class DeviceActivator {
    private static final DeviceActivator INSTANCE = new DeviceActivator();
    private SharePrefenceUtils prefs;

    public static DeviceActivator getInstance() {
        return INSTANCE;
    }

    public synchronized void updateEcpm(int channel, String ecpm) {
        if (prefs == null) {
            prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), "scenesdk_activate_ecpm");
        }
        prefs.putString(String.valueOf(channel), ecpm);
    }
}
