/*
 * Writes tagged Logcat lines only while SDKLogcatUtil reports logging as enabled. info, error and
 * debug build a tag from the sender and pass it to log, which picks the Log level.
 */
package com.obraren.toolutil.log;

import android.util.Log;

import com.obraren.app.StringDecryptor;

public class Logger {
    private static final String tagPrefix = StringDecryptor.decrypt("");

    public static void info(Object sender, String msg) {
        String tag = getTagName(sender);
        log(LogType.INFO, tag, msg);
    }

    public static void error(Object sender, String msg) {
        String tag = getTagName(sender);
        log(LogType.ERROR, tag, msg);
    }

    public static void debug(Object sender, String msg) {
        String tag = getTagName(sender);
        log(LogType.DEBUG, tag, msg);
    }

    public static void log(LogType logType, String tag, String msg) {

        if (!SDKLogcatUtil.isLogEnabled()) {
            return;
        }

        switch (logType) {
            case INFO:
                // Every tag gets the shared prefix in front of it.
                Log.i(tagPrefix + tag, msg);
                break;
            case WARN:
                Log.w(tagPrefix + tag, msg);
                break;
            case ERROR:
                Log.e(tagPrefix + tag, msg);
                break;
            case DEBUG:
                Log.d(tagPrefix + tag, msg);
                break;
            // Any other LogType value writes nothing.
            default:
                break;
        }
    }

    private static String getTagName(Object sender) {
        String tag;
        // A String sender is used as the tag itself. Any other object gives its class's simple
        // name plus a suffix, and a null sender throws NullPointerException at getClass.
        if (sender instanceof String) {
            tag = (String) sender;
        } else {
            Class cls = sender.getClass();
            tag = cls.getSimpleName() + StringDecryptor.decrypt("");
        }
        return tag;
    }
}
