/*
 * Push service that is started with the app and gives a detail activity class. EmptyService does
 * nothing on init and returns null for the activity.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

/**
 * 推送服务
 */
public interface IJPushService {

    void initJPush(Application application, boolean debug);

    Class<?> getDetailActivity();

    class EmptyService implements IJPushService {
        @Override public void initJPush(Application application, boolean debug) { }
        @Override public Class<?> getDetailActivity() { return null; }
    }
}
