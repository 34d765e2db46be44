/*
 * Singleton entry point for SDK statistics. Every event goes through doStatistics, which creates
 * the StatisticsController on first use, adds the recorded page source and, unless switched off,
 * the Android ID, then passes the event to the controller for asynchronous sending. The launch,
 * ad-component and installed-package methods only build their payload and call doStatistics. The
 * page source is static, so all callers share it until it is replaced.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * SDK 统计入口：补充公共属性后交给 {@link StatisticsController} 异步上报
 */
public class StatisticsManager {

    private static volatile StatisticsManager sInstance;
    /**
     * Static so it can be set before the manager exists; while null or empty, no page_from key is
     * added.
     */
    private static String sPageEnterFrom;

    private final Context mContext;
    private StatisticsController mController;
    private boolean mAndroidIdEnabled = true;

    private StatisticsManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static StatisticsManager getIns(Context context) {
        if (sInstance == null) {
            synchronized (StatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 记录进入页面的来源，随后的事件都会带上
     */
    public static void recordPageEnterFrom(String pageFrom) {
        sPageEnterFrom = pageFrom;
    }

    /**
     * synchronized so that events arriving together on several threads create only one controller.
     * doStatistics calls it every time, so an explicit call is optional.
     */
    public synchronized void init() {
        if (mController == null) {
            mController = new StatisticsController(mContext);
        }
    }

    /**
     * @param enabled false 时上报不再带 Android ID
     */
    public void disableAndroidId(boolean enabled) {
        mAndroidIdEnabled = enabled;
    }

    public void doStatistics(String event, Map<String, ?> properties) {
        // A null map stays null and becomes an empty JSON object in the overload below.
        doStatistics(event, properties == null ? null : new JSONObject(properties));
    }

    public void doStatistics(String event, JSONObject properties) {
        init();
        // The caller's object is used and changed in place: page_from and android_id are written
        // into it, replacing any values already stored under those keys.
        JSONObject data = properties == null ? new JSONObject() : properties;
        try {
            if (!TextUtils.isEmpty(sPageEnterFrom)) {
                data.put("page_from", sPageEnterFrom);
            }
            if (mAndroidIdEnabled) {
                data.put("android_id", Machine.getAndroidId(mContext));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is passed on without copying, so later changes by the caller can reach the
        // queued event.
        mController.sendAsync(event, data);
    }

    public void doLaunchStatistics() {
        doStatistics("sdk_launch", new JSONObject());
    }

    public void doAdComponentContainStatistics(List<String> sourceKeys) {
        JSONObject data = new JSONObject();
        try {
            data.put("ad_components", new JSONArray(sourceKeys));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics("ad_component_contain", data);
    }

    public void uploadPackages() {
        JSONObject data = new JSONObject();
        try {
            data.put("packages", new JSONArray(AppUtils.getAllInstallPackage(mContext)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics("install_packages", data);
    }
}
