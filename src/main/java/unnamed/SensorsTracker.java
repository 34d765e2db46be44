/*
 * Sends analytics events through the shared instance of the Sensors Analytics SDK. Each method
 * builds a JSONObject of properties and calls track with an event name; every name and value comes
 * from StringDecryptor.decrypt at call time. Single-pair events go through trackKeyValue, which
 * uses sendTrack's event name, or trackKeyValueAlt, which uses sendTrackAlt's. The other methods
 * build their properties inline, and some add a boolean read from MmkvStore's default store. If
 * building properties throws a JSONException, the stack trace is printed and the event is not
 * sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {
    /**
     * Makes the pair the only property and sends it under the event name chosen in sendTrack. If
     * put throws, sendTrack is never reached.
     */
    private static void trackKeyValue(String key, String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            sendTrack(properties);
        } catch (JSONException e) {
            // The method returns normally after printing, so a caller cannot tell that the event
            // was dropped.
            e.printStackTrace();
        }
    }

    /**
     * Lets callers supply their own properties and event name; the object goes to track unchanged
     * by this method.
     */
    public static void trackEvent(JSONObject jsonObject, String eventName) {
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
    }

    /**
     * Same as trackKeyValue except that the event name comes from sendTrackAlt. The senders below
     * differ only in which of the two helpers they call.
     */
    private static void trackKeyValueAlt(String key, String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            sendTrackAlt(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name is fetched on every call rather than kept in a field.
     */
    private static void sendTrack(JSONObject jsonObject) {
        String key = StringDecryptor.decrypt("");
        SensorsDataAPI.sharedInstance().track(key, jsonObject);
    }

    /**
     * Sends one fixed pair through trackKeyValue under the shared sendTrack event name.
     */
    public static void sendKeyValueEvent1() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueEvent2() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Builds its single property inline and tracks it under its own event name instead of
     * sendTrack's.
     */
    public static void sendPropertyEvent1() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // track runs only if put succeeded; a JSONException skips it.
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendPropertyEvent2() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendKeyValueEvent3() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Uses the alternate event name by calling trackKeyValueAlt.
     */
    public static void sendKeyValueAltEvent1() {
        trackKeyValueAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendPropertyEvent3() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendKeyValueEvent4() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueAltEvent2() {
        trackKeyValueAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Another single inline property, tracked under an event name of its own.
     */
    public static void sendPropertyEvent4() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendPropertyEvent5() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares sendTrack's event name with the other trackKeyValue callers; only the pair differs.
     */
    public static void sendKeyValueEvent10() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueAltEvent3() {
        trackKeyValueAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueAltEvent4() {
        trackKeyValueAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueEvent5() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueAltEvent5() {
        trackKeyValueAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Same inline single-property pattern, so a JSONException drops just this event.
     */
    public static void sendPropertyEvent6() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendPropertyEvent7() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the same role as sendTrack for the trackKeyValueAlt group, again fetching its name on
     * each call.
     */
    private static void sendTrackAlt(JSONObject jsonObject) {
        String key = StringDecryptor.decrypt("");
        SensorsDataAPI.sharedInstance().track(key, jsonObject);
    }

    public static void sendKeyValueEvent6() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueEvent7() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueEvent8() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueAltEvent6() {
        trackKeyValueAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static void sendKeyValueEvent9() {
        trackKeyValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * The last inline single-property event in this group.
     */
    public static void sendPropertyEvent8() {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two properties go into one object. JSONObject keeps only the last value put under a name, so
     * both names must differ for both values to reach track.
     */
    public static void trackTwoPropertyEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackFlagTextEvent() {
        try {
            // Reads a stored boolean, which is false when nothing is saved, to choose between two
            // texts.
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // The flag picks which string is passed to decrypt, so the property carries text
            // rather than the boolean itself.
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackTwoPropertyEvent, but the two properties and the event name come from other
     * decrypt calls.
     */
    public static void trackOtherTwoPropertyEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackFlagEvent() {
        try {
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Here the stored flag is added as a JSON boolean, unlike the text form in
            // trackFlagTextEvent.
            jSONObject.put(StringDecryptor.decrypt(""), z);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackOtherFlagTextEvent() {
        try {
            // Follows the same pattern as trackFlagTextEvent: the flag chooses between two texts.
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's z chooses the first property's text, and the stored z2 is added as a boolean,
     * so each event carries both the passed-in state and the saved one.
     */
    public static void trackStateEvent(boolean z) {
        try {
            boolean z2 = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), z ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), z2);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single inline property with no stored flag.
     */
    public static void trackSinglePropertyEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackOtherFlagEvent() {
        try {
            // Adds the stored flag as a boolean, as trackFlagEvent does, under its own names.
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), z);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackThirdFlagTextEvent() {
        try {
            // A third text-from-flag variant: a false or missing flag selects the second string.
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single inline property, sent under its own event name.
     */
    public static void trackOtherSinglePropertyEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last single-property variant; a JSONException here is only printed.
     */
    public static void trackThirdSinglePropertyEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
