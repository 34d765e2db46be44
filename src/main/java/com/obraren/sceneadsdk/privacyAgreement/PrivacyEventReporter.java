/*
 * Static helpers that wrap one or two integers in a JSONObject under fixed keys and send it as a
 * single named event through the shared SensorsDataTracker.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyEventReporter {

    /**
     * The second argument is put first; a JSONException is only printed, so the event is still
     * tracked with whatever keys were already added.
     */
    public static void reportIntPair(int i1, int i2) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(""), i2);
            properties.put(StringDecryptor.decrypt(""), i1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecryptor.decrypt(""), properties);
    }

    /**
     * Builds and tracks the event in the same steps as reportIntPair.
     */
    public static void reportIntPairCopy(int i1, int i2) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(""), i2);
            properties.put(StringDecryptor.decrypt(""), i1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecryptor.decrypt(""), properties);
    }

    public static void reportInt(int i) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(""), i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecryptor.decrypt(""), properties);
    }
}
