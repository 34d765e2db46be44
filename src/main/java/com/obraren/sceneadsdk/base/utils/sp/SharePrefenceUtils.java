/*
 * Wraps one private SharedPreferences file chosen by name. Readers go through getAll and an
 * instanceof check, so a key stored under another type reads as absent (null, false or the
 * default, 0) instead of throwing ClassCastException as the typed getters would. Writers save with
 * apply.
 */
package com.obraren.sceneadsdk.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写封装，类型不符时按无值读取
 */
public class SharePrefenceUtils {

    private final SharedPreferences sp;

    public SharePrefenceUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public String getString(String key) {
        Object v = sp.getAll().get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = sp.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public int getInt(String key) {
        Object v = sp.getAll().get(key);
        // An int stored as a long, for example after putLong(key, 5), reads here as 0 because the
        // stored value is a Long.
        return v instanceof Integer ? (Integer) v : 0;
    }

    public long getLong(String key) {
        Object v = sp.getAll().get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background. A read right after sees the new value in memory,
        // but the disk write may not have finished if the process dies.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
