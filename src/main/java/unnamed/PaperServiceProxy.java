/*
 * Static store for scene-ad switches, a content id and two callbacks. The setters only record
 * values, while requestConfig and onShown notify the registered callbacks.
 */
package unnamed;

/**
 * 外部场景广告的设置
 */
public class PaperServiceProxy {
    public interface TestHandler {
        void onResult(boolean success);
    }

    public interface ShownCountCallback {
        void onShown(int shownCount);
    }

    private static TestHandler testHandler;
    private static ShownCountCallback shownCountCallback;
    private static boolean sysShowFlowAd, splashAdEnabled, newSceneOsEnabled, logEnable, logFileEnable, configRequested;
    private static String contentId = "";
    private static int shownCount;

    public static void setTestHandler2(TestHandler handler) {
        testHandler = handler;
    }

    public static void setShownCountCallback(ShownCountCallback callback) {
        shownCountCallback = callback;
    }

    public static void setSysShowFlowAd(boolean enabled) {
        sysShowFlowAd = enabled;
    }

    public static void setSplashAdEnabled(boolean enabled) {
        splashAdEnabled = enabled;
    }

    public static void setContentId2(String id) {
        contentId = id;
    }

    public static void setNewSceneOsEnabled(boolean enabled) {
        newSceneOsEnabled = enabled;
    }

    public static void setLogEnable(boolean enabled) {
        logEnable = enabled;
    }

    public static void setLogFileEnable(boolean enabled) {
        logFileEnable = enabled;
    }

    /** 请求配置 */
    public static void requestConfig() {
        // Marks the config as requested and reports success (true) to the test handler when one is
        // set.
        configRequested = true;
        if (testHandler != null) {
            testHandler.onResult(true);
        }
    }

    /** 展示广告后回调 */
    public static void onShown() {
        // The count is cumulative for the process, so the third call passes 3; calls made with no
        // callback registered still count.
        shownCount++;
        if (shownCountCallback != null) {
            shownCountCallback.onShown(shownCount);
        }
    }
}
