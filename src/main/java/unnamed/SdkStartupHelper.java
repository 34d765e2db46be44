package unnamed;

import android.app.Application;

/** The SDK's plugin start-up: plugins are loaded on start when the app enables them, and marked ready at the end. */
public final class SdkStartupHelper {
    private static boolean pluginEnabled;
    private static PluginManager pluginManager;

    private SdkStartupHelper() {
    }

    public static void init(Application application) {
        pluginManager = PluginManager.getInstance(application);
    }

    public static void setPluginEnabled(boolean enabled) {
        pluginEnabled = enabled;
    }

    public static void preInit(Application application) {
        if (pluginManager == null) {
            init(application);
        }
    }

    public static void initPlugins(Application application) {
        if (pluginEnabled) {
            pluginManager.loadPlugins(application, 0, null);
        }
    }

    public static void finishStartup(Application application) {
        pluginManager.setReady(true);
    }
}
