/*
 * Starts the tool module at application launch. init stores the Application and ToolConfig in
 * static fields, which getConfig and getApplication return and which stay null until init runs,
 * then starts MMKV, ARouter, activity lifecycle tracking and the network client. Provider setup
 * and, in debug mode, the crash reporter run later on a worker thread.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.statistics.CrashReportManager;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.ThreadUtils2;

import unnamed.ActivityLifecycleHub;
import unnamed.LifecycleListener;

/**
 * Initializes the tool module.
 */
public class ToolBootstrap {
    /**
     * Configuration
     */
    private static ToolConfig config;
    /**
     * Application
     */
    private static Application application;

    /**
     * Get the tool configuration
     *
     * @return Configuration
     */
    public static ToolConfig getConfig() {
        return config;
    }

    /**
     * Get Application
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Initialize
     *
     * @param app    Application
     * @param config Configuration
     */
    public static void init(Application app, ToolConfig config) {
        ToolBootstrap.config = config;
        ToolBootstrap.application = app;
        // Initialize MMKV storage
        MMKV.initialize(app);
        // ARouter logging and debugging in debug mode
        if (DebugSwitch.isEnabled()) {
            // ARouter's log and debug switches only take effect when set before ARouter.init,
            // hence this order.
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(app);

        // Runs 2000 ms later on a worker thread, so provider init does not hold up the caller of
        // init.
        ThreadUtils2.postToWorkThreadDelayed(() -> ProviderRouter.getInstance().getProvider().init(app), 2000L);
        ActivityLifecycleHub.registerLifecycle(app);
        NetworkClient.init(app);
        // DebugSwitch is set by ConfigBuilder.build, so the config must be built before init for
        // this branch and the one above to see debug mode.
        if (DebugSwitch.isEnabled()) {
            ThreadUtils2.postToWorkThreadDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        CrashReportManager.start(app);
                    }
                }
                , 1000L);
        }
        ActivityLifecycleHub.addListener(new LifecycleListener());
    }
}
