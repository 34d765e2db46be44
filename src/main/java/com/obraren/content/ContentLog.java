package com.obraren.content;

import android.util.Log;

/**
 * Log of the content modules.
 */
public final class ContentLog {

    private static final String TAG = "ContentSdk";

    private ContentLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * A module that has no provider was asked for.
     */
    public static void notSupport(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
