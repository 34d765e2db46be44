/*
 * Sends one custom event through the Sensors Data SDK's shared instance, putting the two given
 * strings into a JSON properties object under fixed decrypted keys.
 */
package com.obraren.analysis;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

// 神策统计
public class SensorsEventTracker {

    /**
     * 它用于创建自定义的事件追踪，允许用户将特定事件的数据发送到神策分析的后台
     */
    public static void trackEvent (String event, String property) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), event);
            properties.put(StringDecryptor.decrypt(""), property);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            // A JSONException while building the properties is only printed, and the event is then
            // never tracked.
            e.printStackTrace();
        }
    }
}
