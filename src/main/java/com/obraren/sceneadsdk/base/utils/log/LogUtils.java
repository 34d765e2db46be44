/*
 * Debug-gated wrappers over android.util.Log. Every log method checks the static sDebug flag,
 * which setDebug sets and isLogEnable reads. It starts false, so nothing is written until
 * setDebug(true). saveLocal builds a WriteLogger for a file name regardless of the flag.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/**
 * SDK 日志工具：仅在调试开启时输出
 */
public class LogUtils {

    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isLogEnable() {
        return sDebug;
    }

    public static WriteLogger saveLocal(String fileName) {
        return new WriteLogger(fileName);
    }

    public static void logv(String tag, String msg) {
        // String.valueOf keeps a null message from reaching Log by turning it into the text
        // "null".
        if (sDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        if (sDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        if (sDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg, Object extra) {
        // The extra is appended after a space only when it is non-null.
        if (sDebug) Log.i(tag, extra == null ? String.valueOf(msg) : msg + " " + extra);
    }

    public static void logw(String tag, String msg) {
        if (sDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        if (sDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void loge(String tag, Throwable e) {
        // A null throwable logs an empty message.
        if (sDebug) Log.e(tag, e == null ? "" : String.valueOf(e.getMessage()), e);
    }
}
