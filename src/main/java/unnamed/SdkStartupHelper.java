/*
 * Static SDK startup steps. init clears a ready flag and finishStartup sets it. initPlugins asks
 * PluginManager to load plugins only if setPluginEnabled(true) ran before it.
 */
package unnamed;

import android.app.Application;

/**
 * SDK 启动时的插件步骤：开启插件时由 PluginManager 拉取并下载插件列表
 */
public final class SdkStartupHelper {
    /**
     * Defaults to false, so no plugins load unless this is set before initPlugins runs.
     */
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
            // 未指定广告类型
            PluginManager.getInstance(application).loadPlugins(application, 0, null);
        }
    }

    public static void finishStartup(Application application) {
        ready = true;
    }
}
