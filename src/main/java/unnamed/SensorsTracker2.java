package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import com.obraren.app.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker2 {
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
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
            jSONObject.put(StringDecryptor.decrypt(""), z);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackOtherFlagTextEvent() {
        try {
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
            boolean z = MmkvStore.getInstance().getDefaultStore().getBoolean(StringDecryptor.decrypt(""), false);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(z ? "" : ""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackOtherSinglePropertyEvent() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
