/*
 * Sends four promotion analytics events through the SensorsDataAPI shared instance. Each event
 * carries two fixed properties whose keys and values come from StringDecryptor.decrypt, as its
 * event name does. The methods take no arguments and share no state, so they can be called in any
 * order, and a JSONException is printed and drops that event.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionEventTracker {

    /**
     * Each call builds a fresh JSONObject, so properties never carry over between events.
     */
    public static void trackPromotionShow() {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // track runs only after both puts succeed; a failure in either skips the event.
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPromotionClick() {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPromotionClose() {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPromotionLoad() {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
