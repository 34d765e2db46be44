/*
 * Process-wide singleton that stores the latest ecpm string per channel in the
 * scenesdk_activate_ecpm preferences file, keyed by the channel number as text.
 */
package com.obraren.sceneadsdk.deviceActivate;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

/** 记录各渠道最近的广告ecpm，用于设备激活 */
public class DeviceActivator {
    private static final DeviceActivator INSTANCE = new DeviceActivator();
    private SharePrefenceUtils prefs;

    public static DeviceActivator getInstance() {
        return INSTANCE;
    }

    public synchronized void updateEcpm(int channel, String ecpm) {
        if (prefs == null) {
            // Created lazily on the first call, so SceneAdSdk.getApp() is read then and not at
            // class load. The method is synchronized, so two first calls do not both create it.
            prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), "scenesdk_activate_ecpm");
        }
        // A later call for the same channel overwrites the earlier value; for example, channel 3
        // is always stored under the key "3".
        prefs.putString(String.valueOf(channel), ecpm);
    }
}
