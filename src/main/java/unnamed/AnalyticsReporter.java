package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONObject;

/**
 * 上报一个统计事件
 */
public class AnalyticsReporter {
    public static void report(String event, JSONObject properties) {
        StatisticsManager.getIns(Utils.getApp()).doStatistics(event, properties);
    }
}
