/*
 * Builds JSON property objects and reports them as analytics events, either directly through the
 * SensorsDataAPI shared instance or through SensorsAnalyticsHelper.trackEvent2, with every key and
 * event name coming from StringDecryptor.decrypt. Two static timestamps carry state between calls:
 * lastTrackTime links successive recordTimedEvent calls, and startTime, set by markStartTime, is
 * the base that trackElapsedEvent measures from, so markStartTime should run first.
 * trackLaunchCount keeps a running counter in MMKV storage. A JSONException from any put is caught
 * and printed, and that call's event is then not tracked.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.MmkvUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    private static Map<String, Long> videoStartTimeMap = new HashMap<>();

    static {
        MmkvUtils.getBoolean(StringDecryptor.decrypt(""), true);
        MmkvUtils.getBoolean(StringDecryptor.decrypt(""), false);
    }
    
    /**
     * Sends one event with the three given values plus DailyState.isNewDay(); params goes in as a
     * single string and is not parsed into separate JSON fields.
     */
    public static void trackEventWithParams(String eventType, String eventName, String params) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecryptor.decrypt(""), eventType);
            eventData.put(StringDecryptor.decrypt(""), eventName);
            eventData.put(StringDecryptor.decrypt(""), params);
            eventData.put(StringDecryptor.decrypt(""), DailyState.isNewDay());
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackEventWithParams, two properties get fixed decrypted values, and the caller
     * supplies only the name and the request id.
     */
    public static void trackEventWithExtra(String eventName, String requestId) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            eventData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            eventData.put(StringDecryptor.decrypt(""), eventName);
            eventData.put(StringDecryptor.decrypt(""), DailyState.isNewDay());
            eventData.put(StringDecryptor.decrypt(""), requestId);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Epoch milliseconds of the previous recordTimedEvent call; 0 means no call has happened yet
     * in this process.
     */
    private static long lastTrackTime = 0L;

    public static void recordTimedEvent(String eventName, boolean flag) {
        JSONObject data = new JSONObject();
        try {
            long elapsed = 0L;
            // The first call reports 0; later calls report whole seconds since the previous call,
            // truncated by integer division, so a 2,999 ms gap gives 2.
            if (lastTrackTime > 0L) {
                elapsed = (System.currentTimeMillis() - lastTrackTime) / 1000L;
            }
            // Updated before the properties are added, so a call whose JSON step fails still
            // becomes the base for the next one.
            lastTrackTime = System.currentTimeMillis();
            data.put(StringDecryptor.decrypt(""), eventName);
            data.put(StringDecryptor.decrypt(""), flag);
            data.put(StringDecryptor.decrypt(""), elapsed);
            SensorsAnalyticsHelper.trackEvent2(StringDecryptor.decrypt(""), data);
            LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays 0 until markStartTime runs, so an earlier trackElapsedEvent reports the whole current
     * epoch time.
     */
    private static long startTime;

    /** 记录计时起点 */
    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports milliseconds rather than seconds; the log line and the event read the clock
     * separately, so their values can differ slightly.
     */
    public static void trackElapsedEvent(String eventName, String videoTitle) {
        LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), eventName + StringDecryptor.decrypt("") + videoTitle + StringDecryptor.decrypt("") + (System.currentTimeMillis() - startTime) + StringDecryptor.decrypt(""));
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecryptor.decrypt(""), eventName);
            eventData.put(StringDecryptor.decrypt(""), videoTitle);
            eventData.put(StringDecryptor.decrypt(""), System.currentTimeMillis() - startTime);
            SensorsAnalyticsHelper.trackEvent2(StringDecryptor.decrypt(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 累加启动次数并上报 */
    public static void trackLaunchCount() {
        // Read, increment and write back; a missing value defaults to 0, so the first call on a
        // fresh store writes 1.
        int count = MmkvUtils.getIntOrDefault(StringDecryptor.decrypt(""), 0);
        count++;
        MmkvUtils.putInt(StringDecryptor.decrypt(""), count);
        JSONObject props = new JSONObject();
        try {
            // The reported count is read back from storage rather than taken from the local count.
            props.put(StringDecryptor.decrypt(""), MmkvUtils.getIntOrDefault(StringDecryptor.decrypt(""), 0));
            props.put(StringDecryptor.decrypt(""), AppConfigFlags.isCachedSwitchOn());
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), props);
            LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + MmkvUtils.getIntOrDefault(StringDecryptor.decrypt(""), 0) + StringDecryptor.decrypt("") + AppConfigFlags.isCachedSwitchOn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logDuration(String key, long value) {
    }

    public static void logMessage(String message) {
    }
}
