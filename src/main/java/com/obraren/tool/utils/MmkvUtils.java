/*
 * Static facade over one MMKV instance opened when the class loads. Each getter returns the
 * caller's default when the key is missing, and the getters without a default use zero.
 */
package com.obraren.tool.utils;

import com.tencent.mmkv.MMKV;
import com.obraren.app.StringDecryptor;

public class MmkvUtils {
    /**
     * Mode 2 is MMKV's multi-process mode. MMKV must already be initialised when this class is
     * first used, because the instance is opened in the static initialiser.
     */
    private static MMKV kv = MMKV.mmkvWithID(StringDecryptor.decrypt(""), 2);

    public static void putString(String str, String str2) {
        kv.encode(str, str2);
    }

    public static String getString(String str, String str2) {
        return kv.decodeString(str, str2);
    }

    public static float getFloat(String str, float f) {
        return kv.decodeFloat(str, f);
    }

    public static boolean getBoolean(String str, boolean z) {
        return kv.decodeBool(str, z);
    }

    public static long getLongOrDefault(String str, long j) {
        return kv.decodeLong(str, j);
    }

    public static void clearAll() {
        kv.clearAll();
    }

    public static int getInt(String str) {
        // Returns 0 for a missing key, so a missing key cannot be told apart from a stored 0.
        return getIntOrDefault(str, 0);
    }

    public static int getIntOrDefault(String str, int i) {
        return kv.decodeInt(str, i);
    }

    public static void putLong(String str, long j) {
        kv.encode(str, j);
    }

    public static long getLong(String str) {
        return getLongOrDefault(str, 0L);
    }

    public static double getDouble(String str) {
        return getDoubleOrDefault(str, 0.0d);
    }

    public static double getDoubleOrDefault(String str, double d) {
        return kv.decodeDouble(str, d);
    }

    public static void putBoolean(String str, boolean z) {
        kv.encode(str, z);
    }

    public static void putDouble(String str, double d) {
        kv.encode(str, d);
    }

    /**
     * The argument is unboxed, so a null Integer throws NullPointerException instead of storing
     * anything.
     */
    public static void putInt(String str, Integer num) {
        kv.encode(str, num.intValue());
    }
}
