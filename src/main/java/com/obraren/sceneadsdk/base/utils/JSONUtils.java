package com.obraren.sceneadsdk.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {
    /** Indents JSON text for the log; text that is not JSON comes back as it is. */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            String t = json.trim();
            return t.startsWith("[") ? new JSONArray(t).toString(2) : new JSONObject(t).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
