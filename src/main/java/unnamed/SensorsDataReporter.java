/*
 * Lazily created singleton that passes each tracked event and its JSON properties to a
 * SensorsHostProvider channel, built once from the first Context supplied.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 把统计事件交给缓存上报通道（先入库，再批量上传）
 */
public class SensorsDataReporter {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SensorsDataReporter sInstance;

    private final JsonCallback channel;

    private SensorsDataReporter(Context context) {
        channel = new SensorsHostProvider(context);
    }

    /**
     * Once the instance exists, the Context passed on later calls is ignored.
     */
    public static SensorsDataReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SensorsDataReporter.class) {
                if (sInstance == null) {
                    sInstance = new SensorsDataReporter(context);
                }
            }
        }
        return sInstance;
    }

    public void track(String event, JSONObject properties) {
        channel.logEvent(event, properties);
    }
}
