/*
 * Two static entry points. One sends an event and its properties through StatisticsManager; the
 * other writes user profile properties through the SensorsData SDK.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 上报一个统计事件
 */
public class AnalyticsReporter {
    public static void report(String event, JSONObject properties) {
        // Uses the Application from Utils.getApp for the StatisticsManager instance.
        StatisticsManager.getIns(Utils.getApp()).doStatistics(event, properties);
    }

    /** 设置用户属性，once 为true时只设置未设置过的 */
    public static void report(JSONObject properties, boolean once) {
        if (once) {
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } else {
            SensorsDataAPI.sharedInstance().profileSet(properties);
        }
    }
}
