/*
 * Process-wide singleton that sends ad-control config requests through a network controller and
 * saves three settings (two booleans and a long close time) into one shared-preferences store.
 * Requests and storage are independent: saveConfig does not use the controller, and requestConfig
 * does not write anything.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import org.json.JSONObject;

public class AdConfigManager {
    /**
     * Built once from the application context, so the singleton does not keep a reference to the
     * Activity or Service passed in.
     */
    private final AdControlNetController netController;

    private volatile static AdConfigManager instance;

    static {
        StringDecryptor.decrypt("");
    }

    private AdConfigManager(Context context) {
        this.netController = new AdControlNetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking on the volatile field: only the context from the first successful
     * call is used, and contexts passed later are ignored.
     */
    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    public void requestConfig(final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        netController.requestAdControl(listener, errorListener);
    }

    public void saveConfig(boolean openClick, boolean splashLocalAd, long closeTime) {
        // The store is opened on the SDK's global application on each call, not on the context
        // given to getInstance.
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
        sp.putBoolean(StringDecryptor.decrypt(""), openClick);
        sp.putBoolean(StringDecryptor.decrypt(""), splashLocalAd);
        sp.putLong(StringDecryptor.decrypt(""), closeTime);
    }

}
