package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * The SDK's plugin start-up steps, in the order SceneAdSdk runs them. The plugin loader (PluginManager) waits in
 * build/exclude.txt for its download helpers, so these steps only keep the state the SDK asks for.
 */
public final class SdkStartupHelper {
    private static boolean pluginEnabled;
    private static boolean ready;

    private SdkStartupHelper() {
    }

    public static void init(Application application) {
        ready = false;
    }

    public static void setPluginEnabled(boolean enabled) {
        pluginEnabled = enabled;
    }

    public static void preInit(Application application) {
    }

    public static void initPlugins(Application application) {
        if (pluginEnabled) {
            LogUtils.logw("SdkStartupHelper", "no plugin loader in this build");
        }
    }

    public static void finishStartup(Application application) {
        ready = true;
    }
}
