/*
 * Sink for named analytics events with JSON properties, plus a flush call.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计事件的记录与刷新
 */
public interface JsonCallback {

    void logEvent(String event, JSONObject properties);

    void flush();
}
