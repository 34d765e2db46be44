/*
 * Static helpers that record plugin-loading milestones. Each public method picks fixed keys and
 * builds a flat JSON object whose values are all strings, then sends it as one local event through
 * AdStatisticsReporter2. Lists are serialized as JSON array text, and plugin lists are reduced to
 * their count.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** 插件加载统计 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void reportBasicInfo(Context context) {
        report("package", context.getPackageName());
    }

    public static void reportDeviceInfo(Context context) {
        report("device", Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
    }

    public static void reportEvent(Context context, String url) {
        report("download", url);
    }

    public static void reportEventWithInfo(Context context, String message) {
        report("fail", message);
    }

    public static void reportEventWithDetail(Context context, String detail) {
        report("loader", detail);
    }

    public static void reportListPair(Context context, List<String> successUrls, List<String> failUrls) {
        // Both lists are embedded as strings such as ["a","b"], not as nested arrays.
        report("success", new JSONArray(successUrls).toString(), "fail", new JSONArray(failUrls).toString());
    }

    public static void reportListWithFlag(Context context, List<String> successUrls, boolean installed) {
        report("success", new JSONArray(successUrls).toString(), "installed", String.valueOf(installed));
    }

    public static void reportPluginUrls(Context context, List<PluginListBean> plugins) {
        // A null plugin list is reported as "0".
        report("plugins", String.valueOf(plugins == null ? 0 : plugins.size()));
    }

    public static void reportPluginUrlsWithPrefix(Context context, List<PluginListBean> plugins) {
        report("pending", String.valueOf(plugins == null ? 0 : plugins.size()));
    }

    public static void reportStatusMap(Context context, int adType, Map<String, Boolean> states) {
        // The map becomes JSON object text, for example {"x":true}.
        report("adType", String.valueOf(adType), "states", new JSONObject(states).toString());
    }

    /**
     * Reads its arguments as key/value pairs. A trailing odd key is dropped, because the loop
     * needs i + 1 to be in range.
     */
    private static void report(String... pairs) {
        JSONObject json = new JSONObject();
        // If a put throws, the remaining pairs are skipped and the partial object is still
        // reported.
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        AdStatisticsReporter2.reportLocalEvent(StringDecryptor.decrypt(""), json);
    }
}
