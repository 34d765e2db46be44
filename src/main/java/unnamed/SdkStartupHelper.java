package unnamed;

import android.app.Application;

/**
 * The SDK's plugin start-up steps, in the order SceneAdSdk runs them: when plugins are enabled, initPlugins has the
 * plugin loader (PluginManager) fetch and download the plugin list.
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
            // nothing in the app names an ad type (plugin group) for the list: 0
            PluginManager.getInstance(application).loadPlugins(application, 0, null);
        }
    }

    public static void finishStartup(Application application) {
        ready = true;
    }
}
