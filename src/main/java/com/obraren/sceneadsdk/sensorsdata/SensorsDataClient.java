/*
 * Lazily created singleton that forwards tracked events and profile updates to one shared
 * SensorsNetController. Each call fires its request and ignores the response; errors are only
 * logged under the class tag. Tracked events use the encrypted event call, profileSet uses the
 * raw-data call and profileSetOnce uses the data-payload call.
 */
package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/** Sends the tracker's events and profile updates to the statistics backend through SensorsNetController. */
public class SensorsDataClient {
    private static final String TAG = "SensorsDataClient";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * client.
     */
    private static volatile SensorsDataClient instance;
    /**
     * Created together with the singleton, so SceneAdSdk.getApp() must already return the
     * application when getInstance is first called.
     */
    private final SensorsNetController controller = new SensorsNetController(SceneAdSdk.getApp());

    public static SensorsDataClient getInstance() {
        if (instance == null) {
            synchronized (SensorsDataClient.class) {
                if (instance == null) {
                    instance = new SensorsDataClient();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String event, JSONObject properties) {
        controller.postEncryptedEvent(event, properties, response -> { }, error -> LogUtils.loge(TAG, String.valueOf(error)));
    }

    public void profileSet(JSONObject properties) {
        controller.postRawData(properties, response -> { }, error -> LogUtils.loge(TAG, String.valueOf(error)));
    }

    public void profileSetOnce(JSONObject properties) {
        controller.postDataPayload(properties, response -> { }, error -> LogUtils.loge(TAG, String.valueOf(error)));
    }
}
