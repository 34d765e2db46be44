// Stand-in for the JPush Android SDK (not served): keeps the settings and the started flag; no push connection.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    static boolean lbsEnabled = true, debug, started;

    public static void setLbsEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        started = true;
    }
}
