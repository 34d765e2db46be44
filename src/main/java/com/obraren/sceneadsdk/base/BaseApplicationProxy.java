/*
 * Holds the Application in a static field; getContext returns null until init runs, and the last
 * init wins.
 */
package com.obraren.sceneadsdk.base;

import android.app.Application;
import android.content.Context;

/**
 * 保存 SDK 所在的 Application
 */
public class BaseApplicationProxy {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
