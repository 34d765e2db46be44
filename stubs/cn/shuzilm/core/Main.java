// Stand-in for the Shumeng device-id SDK (not served): the device id (cdid) is a random id made once per install
// and kept in the app's preferences; the OAID comes from the system, which the host lacks, so it is "".
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Main {
    static final Map<String, String> config = new HashMap<>();

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        SharedPreferences sp = context.getSharedPreferences("shuzilm_core", Context.MODE_PRIVATE);
        String id = sp.getString("cdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cdid", id).apply();
        }
        if (listener != null) listener.handler(id);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) listener.handler("");
    }
}
