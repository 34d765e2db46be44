package com.obraren.content.network.stat;

import com.alibaba.fastjson.JSON;
import com.obraren.content.ContentLog;
import com.obraren.content.network.ContentNetwork;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One statistics event of the content modules, with the place it happened at, sent to the content server.
 */
public final class ContentStatistics {

    private final JSONObject properties = new JSONObject();

    private ContentStatistics(String event) {
        put("event", event);
    }

    public static ContentStatistics newRequest(String event) {
        return new ContentStatistics(event);
    }

    /** Adds the fields of the place's config (a content or scene config). */
    public ContentStatistics config(Object config) {
        if (config != null) {
            for (Map.Entry<String, Object> field : JSON.parseObject(JSON.toJSONString(config)).entrySet()) {
                put(field.getKey(), field.getValue());
            }
        }
        return this;
    }

    public ContentStatistics put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            ContentLog.e(key, e.getMessage());
        }
        return this;
    }

    public void request() {
        ContentNetwork.post("/api/content/stat", properties, null, error -> ContentLog.e("ContentStatistics", String.valueOf(error)));
    }
}
