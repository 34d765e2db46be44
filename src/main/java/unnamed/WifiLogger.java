/*
 * Writes WiFi connection messages to the debug log under one fixed tag, logging a null message as
 * the text "null".
 */
package unnamed;

import android.util.Log;

/** WiFi 连接过程日志 */
public final class WifiLogger {
    private static final String TAG = "WifiConnect";

    public static void log2(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
