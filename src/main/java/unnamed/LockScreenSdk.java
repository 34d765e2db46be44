/*
 * Static holder for the lock-screen settings passed to init and for an enabled flag, with logging
 * only in debug mode.
 */
package unnamed;

import android.app.Application;

import com.obraren.tool.utils.LogUtils2;

/**
 * 锁屏功能：记下初始化参数(产品、内容 id、测试环境)与开关状态
 */
public class LockScreenSdk {

    private static Application application;
    private static String prdId;
    private static String contentId;
    private static boolean testMode;
    private static int netMode;
    private static boolean debugMode;
    private static boolean enabled;

    public static void init(Application app, String dexKey, String productId, String lsContentId, boolean test, int mode) {
        application = app;
        prdId = productId;
        contentId = lsContentId;
        testMode = test;
        netMode = mode;
        log("init prdId=" + productId + " contentId=" + lsContentId + " test=" + test + " netMode=" + mode);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLAEnabled(boolean enable) {
        // Stays false until init has stored a non-null application, so init must come first;
        // setLAEnabled(true) called before init leaves the feature disabled.
        enabled = enable && application != null;
        log("enabled=" + enabled);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void log(String msg) {
        // Messages are logged only while debugMode is set, so setDebugMode must come before init
        // for the init line to appear.
        if (debugMode) {
            LogUtils2.logDebugWithTag("LockScreenSdk", msg);
        }
    }
}
