/*
 * Gates Android logging calls on one shared level filter, created once when the class loads, and
 * builds each log tag, optionally prefixed with the calling class and method. Each public method
 * checks isLoggable with its Android level before building a tag, so a suppressed message costs
 * only that comparison.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.app.StringDecryptor;

public final class LogHelper {
    private static LogLevelFilter levelConfig;

    static {
        // result is not used
        StringDecryptor.decrypt("");
        levelConfig = new LogLevelFilter();
    }

    public final static void debug(String tag, String message) {
        if (levelConfig.isLoggable(Log.DEBUG)) {
            Log.d(buildTag(tag, null), message);
        }
    }

    public final static void errorTagged(String tag, String message, Object tagging) {
        if (levelConfig.isLoggable(Log.ERROR)) {
            Log.e(buildTag(tag, tagging), message);
        }
    }

    public final static void info(String tag, String message, Object tagging) {
        if (levelConfig.isLoggable(Log.INFO)) {
            Log.i(buildTag(tag, tagging), message);
        }
    }

    /**
     * With a non-null tagging object, the tag becomes that object's class name, a separator, the
     * method name at stack frame 2, another separator, and then aTag. Frame 0 is this method and
     * frame 1 is the public logging method, so frame 2 is whoever called it. Any exception is
     * caught, and the tag built so far is returned.
     */
    private final static String buildTag(String aTag, Object aTagging) {
        String newTag = StringDecryptor.decrypt("");
        try {
            if (aTagging != null) {
                newTag += aTagging.getClass().getName();
                newTag += StringDecryptor.decrypt("");
                newTag += new Exception().getStackTrace()[2].getMethodName();
                newTag += StringDecryptor.decrypt("");
            }
            newTag += aTag;
        } catch (Exception e) {
        }
        return newTag;
    }

    public final static void error(String tag, String message, Throwable aThrowable) {
        if (levelConfig.isLoggable(Log.ERROR)) {
            Log.e(buildTag(tag, null), message, aThrowable);
        }
    }

    public static final String stackTraceToString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
