/*
 * Collects stats and hands a built upload JSON to a callback, passing the monotonic time captured
 * at construction to StatUtils.buildUploadJson. A null or empty list, or a null result, skips the
 * callback.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 提供一个保存上传的回调
 *
 */
final class StatReportCollector {
    private final JsonResultListener callback;
    private final long startTime;

    StatReportCollector(JsonResultListener callback) {
        this.callback = callback;
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
        // changes cannot shift this start time.
        startTime = SystemClock.elapsedRealtime();
    }

    void reportStats(List<Stat> statList) {
        if (statList == null || statList.isEmpty()) {
            return;
        }
        JSONObject uploadJson = StatUtils.buildUploadJson(statList, startTime);

        if (uploadJson == null) {
            return;
        }
        callback.onResult(uploadJson);
    }

}
