// Stand-in for the Xiaoman novel content SDK (not served): keeps its keys and debug switch.
package iwangzha.com.novel.manager;

import android.content.Context;

public class NovelSdk {
    static String appKey, appSecret;
    static boolean debug;

    public static void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
