/*
 * Wraps one boolean in a single-key JSON object and reports it through AnalyticsReporter with
 * false.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagReporter {
    public static void sendFlag(boolean isValue) {
        try {
            JSONObject paramInfo = new JSONObject();
            paramInfo.put(StringDecryptor.decrypt(""), isValue);
            AnalyticsReporter.report(paramInfo, false);
        } catch (JSONException e) {
            // On failure the trace is printed and nothing is reported.
            e.printStackTrace();
        }
    }
}
