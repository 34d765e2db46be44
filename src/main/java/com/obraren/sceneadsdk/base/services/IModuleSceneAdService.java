/*
 * Declares what the ad SDK module exposes to the rest of the program: the Application and context,
 * its version, a Wx login callback, error tracking and the Ak and Sk strings.
 * ModuleService.getService hands out the nested EmptyService when no implementation is registered.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.base.wx.IWxLoginCallback;

import org.json.JSONObject;

/**
 * 广告 SDK 模块对外提供的基础信息
 */
public interface IModuleSceneAdService {

    Application getApplication();

    Context getApplicationContext();

    int getSDKVersionCode();

    String getSDKVersionName();

    IWxLoginCallback getWxLoginCallback();

    void trackError(JSONObject data);

    String getAk();

    String getSk();

    /**
     * Fallback for when nothing is registered. The application comes from ModuleService, so it is
     * null until ModuleService.init runs. Every other getter returns 0 or null, and trackError
     * drops its data.
     */
    class EmptyService implements IModuleSceneAdService {
        @Override public Application getApplication() { return ModuleService.getApplication(); }
        @Override public Context getApplicationContext() { return ModuleService.getApplication(); }
        @Override public int getSDKVersionCode() { return 0; }
        @Override public String getSDKVersionName() { return null; }
        @Override public IWxLoginCallback getWxLoginCallback() { return null; }
        @Override public void trackError(JSONObject data) { }
        @Override public String getAk() { return null; }
        @Override public String getSk() { return null; }
    }
}
