/*
 * Supplies the city and the ad show and click counts. When nothing is registered, ModuleService
 * returns the nested EmptyService, which answers null and 0.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/**
 * SDK 配置服务
 */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    class EmptyService implements ISdkConfigService {
        @Override public String getCity() { return null; }
        @Override public int getAdShowTimes(Context context) { return 0; }
        @Override public int getAdClickTimes(Context context) { return 0; }
    }
}
