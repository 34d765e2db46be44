/*
 * Runnable that sends one Sensors Data tracking event carrying the timestamp and count given at
 * construction, after writing both to the log.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEventTask implements Runnable {
    private final long timestamp;
    private final int count;

    public ReportEventTask(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public void run() {
        // Negative timestamps are skipped, so a task built with -1 sends nothing, while 0 still
        // reports.
        if (timestamp >= 0L) {
            // 上报事件
            reportEvent();
        }
    }

    private void reportEvent() {
        // 神策上报事件，json格式
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), timestamp);
            jsonObject.put(StringDecryptor.decrypt(""), count);
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + timestamp + StringDecryptor.decrypt("") + count);
            SensorsDataTracker.getInstance().track(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
