/*
 * Singleton that turns ad events into statistics calls. The report methods go through send, which
 * builds a JSON body with action, label and an optional value and passes it with the category to
 * StatisticsManager; recordCount does this only when public_ is true. recordCount also keeps
 * counters in memory that last only as long as the process.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 广告事件日志 */
public class AdLogger {
    private static final AdLogger INSTANCE = new AdLogger();
    /**
     * Counters keyed as category/action/key. They are only touched inside the synchronized
     * recordCount.
     */
    private final Map<String, Integer> counts = new HashMap<>();

    public static AdLogger getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String category, String action, String label) {
        send(category, action, label, null);
    }

    public synchronized int recordCount(String category, String action, String key, boolean public_, boolean increment) {
        String k = category + '/' + action + '/' + key;
        // A missing key starts at 0, so a first call with increment true returns 1, and one with
        // increment false stores and returns 0. For example, three increments of ad/show/x give 3.
        int count = (counts.containsKey(k) ? counts.get(k) : 0) + (increment ? 1 : 0);
        counts.put(k, count);
        // Only when public_ is true is the updated count sent, with key as the label and the count
        // as the value.
        if (public_) {
            send(category, action, key, count);
        }
        return count;
    }

    /**
     * The key is not sent; the event carries action, label and value only.
     */
    public void reportValue(String category, String action, String key, int value, String label) {
        send(category, action, label, value);
    }

    public void reportBatch(int what, int arg1, int arg2, List<String> extras) {
        // The three ints become the category, action and label strings. Non-null extras become a
        // JSON array value, and null extras leave the value out.
        send(String.valueOf(what), String.valueOf(arg1), String.valueOf(arg2), extras == null ? null : new JSONArray(extras));
    }

    /** 打印调试日志 */
    public void log(String tag, String message) {
        LogUtils.logi(tag, message);
    }

    private void send(String category, String action, String label, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put("label", label);
            // putOpt skips a null value, so reportEvent sends no value field.
            json.putOpt("value", value);
        } catch (JSONException ignored) {
        }
        StatisticsManager.getIns(SceneAdSdk.getApp()).doStatistics(category, json);
    }
}
