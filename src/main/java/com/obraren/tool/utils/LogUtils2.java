/*
 * Logging wrapper over android.util.Log that writes only while the shared enabled flag is set. The
 * untagged methods build their tag from the caller's class, method and line. setEnabled can switch
 * logging on even when passed false, if isDebugProp sees the expected output from a shell command.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obraren.app.StringDecryptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LogUtils2 {
    private static boolean enabled = false;
    public static String tagPrefix = "";

    public static void logErrorWithTag(String str, String str2) {
        if (enabled) {
            Log.e(str, str2);
        }
    }

    private static String getCallerTag() {
        // Index 4 is the code that called logDebug, logInfo or logError, given the fixed depth of
        // the runtime frames, this method and the wrapper above it. Reaching getCallerTag through
        // any other path picks the wrong frame.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        // Keeps the text after the last separator in the class name. When there is no separator,
        // lastIndexOf returns -1, so the whole name is kept.
        String substring = className.substring(className.lastIndexOf(StringDecryptor.decrypt("")) + 1);
        String format = String.format(StringDecryptor.decrypt(""), substring, stackTraceElement.getMethodName(), Integer.valueOf(stackTraceElement.getLineNumber()));
        if (!TextUtils.isEmpty(tagPrefix)) {
            return tagPrefix + StringDecryptor.decrypt("") + format;
        }
        return format;
    }

    public static void logDebugWithTag(String str, String str2) {
        if (enabled) {
            Log.d(str, str2);
        }
    }

    public static void setEnabled(boolean z) {
        enabled = z || isDebugProp();
    }

    public static void logDebug(String str) {
        if (enabled) {
            Log.d(getCallerTag(), str);
        }
    }

    public static void logInfo(String str) {
        if (enabled) {
            Log.i(getCallerTag(), str);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugProp() {
        try {
            // Only the first output line of the command is compared. A failure to start the
            // command or read its output counts as false.
            return StringDecryptor.decrypt("").equals(new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(StringDecryptor.decrypt("")).getInputStream())).readLine());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void logError(String str) {
        if (enabled) {
            Log.e(getCallerTag(), str);
        }
    }
}
