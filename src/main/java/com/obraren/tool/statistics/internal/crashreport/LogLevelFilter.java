/*
 * Holds one numeric threshold that decides which Android log levels pass: a level passes when it
 * is at least the threshold.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.app.StringDecryptor;

class LogLevelFilter {


    /**
     * The default of 100 sits above every Android level constant, so nothing logs unless
     * parseLevel matches a known value.
     */
    private int threshold = 100;

    LogLevelFilter() {
        parseLevel();
    }


    private synchronized void parseLevel() {
        String level = StringDecryptor.decrypt("");
        if (level != null) {
            if (level.equals(StringDecryptor.decrypt(""))) {
                // One above ERROR, so even error messages are blocked.
                threshold = Log.ERROR + 1;
            } else if (level.equals(StringDecryptor.decrypt(""))) {
                threshold = Log.ERROR;
            } else if (level.equals(StringDecryptor.decrypt(""))) {
                threshold = Log.WARN;
            } else if (level.equals(StringDecryptor.decrypt(""))) {
                threshold = Log.INFO;
            } else if (level.equals(StringDecryptor.decrypt(""))) {
                threshold = Log.DEBUG;
            } else if (level.equals(StringDecryptor.decrypt(""))) {
                threshold = Log.VERBOSE;
            }
        }
    }


    /**
     * For example, a WARN threshold lets ERROR through but blocks INFO and DEBUG.
     */
    final boolean isLoggable(int level) {
        return level >= threshold;
    }
}
