/*
 * Routes ad-launch JSON through optional external hooks and then the local handler chain, and
 * offers small helpers for putting launch data into JSON or intents. At class load, two static
 * methods are looked up by reflection; a failed lookup leaves its field null and turns that hook
 * off without any error. dispatchLaunch first applies side effects from the content's nested
 * object: the cdid cache, page-origin statistics and an optional main-activity start. It then
 * offers the raw content to the primary hook, then the secondary hook, and finally LaunchChain,
 * stopping at the first that returns true.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchHelper {

    /**
     * Stays null when the class or method is not found. The method must be static and take
     * (Context, String), since it is invoked with a null receiver. Its result is cast to boolean.
     */
    private static Method primaryHook;

    private static Method secondaryHook;

    static {
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            primaryHook = clazz.getMethod(StringDecryptor.decrypt(""), Context.class, String.class);
        } catch (Exception e) {

        }
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            secondaryHook = clazz.getMethod(StringDecryptor.decrypt(""), Context.class, String.class);
        } catch (Exception e) {

        }
    }

    /**
     * If params is not valid JSON object text, the JSONException is caught and printed. The
     * returned string then holds only the pageFrom entry, which was put before the failure.
     */
    public static String buildJsonPayload(String pageFrom, String params) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), pageFrom);
            json.put(StringDecryptor.decrypt(""), new JSONObject(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Does nothing without an intent or a non-empty pageFrom. Params is added only when it is
     * non-empty, so a receiver may find the page extra without the params extra.
     */
    public static void putExtras(Intent intent, String pageFrom, String params) {
        if (intent == null || TextUtils.isEmpty(pageFrom)) {
            return;
        }
        intent.putExtra(StringDecryptor.decrypt(""), pageFrom);
        if (!TextUtils.isEmpty(params)) {
            intent.putExtra(StringDecryptor.decrypt(""), params);
        }
    }

    public static void putJsonExtra(Intent intent, JSONObject json) {
        if (intent == null || json == null) {
            return;
        }
        intent.putExtra(StringDecryptor.decrypt(""), json.optString(StringDecryptor.decrypt("")));
    }

    /**
     * Parse failures or missing fields in this first block are swallowed. The hooks and the chain
     * still receive the original adContent even when it is not valid JSON.
     */
    public static void dispatchLaunch(Context context, String adContent) {
        try {
            JSONObject callbackAd = new JSONObject(adContent);
            JSONObject adInfoJson = callbackAd.optJSONObject(StringDecryptor.decrypt(""));
            if (adInfoJson != null) {

                String callbackCdid = adInfoJson.optString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(callbackCdid)) {
                    // 使用返回的cdid替换缓存的cdid
                    SceneAdSdk.setCachedCdid(callbackCdid);
                }

                // 记录pageFrom
                String pageFrom = adInfoJson.optString(StringDecryptor.decrypt(""));
                StatisticsManager.recordPageEnterFrom(pageFrom);

                // 按需启动主Activity
                if (adInfoJson.optBoolean(StringDecryptor.decrypt(""), false)) {
                    // The main activity starts only when the flag is true and the SDK params name
                    // a main activity class. NEW_TASK allows the start from a non-activity
                    // context.
                    if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                        Intent i = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            }
        } catch (Exception e) {
        }
        boolean adHandled = false;
        try {
            if (primaryHook != null) {
                // A hook that throws, or returns something other than a Boolean, counts as not
                // handled and lets the next stage run.
                adHandled = (boolean) primaryHook.invoke(null, context, adContent);
            }
        } catch (Exception e) {
            // 默认未处理
        }
        if (!adHandled) {
            try {
                if (secondaryHook != null) {
                    adHandled = (boolean) secondaryHook.invoke(null, context, adContent);
                }
            } catch (Exception e) {
                // 默认未处理
            }
        }
        if (!adHandled) {
            LaunchChain.launch(context, adContent);
        }
    }
}
