/*
 * Singleton front for SensorsReportController. report forwards an event directly to the reporter.
 * uploadEvent POSTs just the event name and posts EventMessage codes on the default EventBus: 1
 * before sending, then 2 on success or 3 on error, so subscribers can follow the upload's state.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventMessage;

/**
 * @desc 神策上报
 */
public class SensorsReportManager {
    private SensorsReportController sensorsController;

    private volatile static SensorsReportManager instance;

    public static final String TAG = StringDecryptor.decrypt("");

    private SensorsReportManager(Context context) {
        context.getApplicationContext();
        // The controller is created once, with the context from the first getInstance call.
        sensorsController = new SensorsReportController(context);
    }

    /**
     * Same double-checked locking as the other singletons: later calls return the first instance
     * and ignore their context argument.
     */
    public static SensorsReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorsReportManager.class) {
				if (instance == null) {
					instance = new SensorsReportManager(context);
				}
			}
        }
        return instance;
    }

    public void report(String eventName, JSONObject properties) {
        sensorsController.reportEvent(eventName, properties);
    }

    public void uploadEvent(String eventName) {
        // Code 1 is posted before the JSON is built, so if building fails, no 2 or 3 follows, and
        // subscribers see a start without an end.
        EventBus.getDefault().post(new EventMessage(1));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), eventName);
            sensorsController.postData(json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Posted from the Volley response callback, so subscribers get it on whatever
                    // thread Volley delivers on.
                    EventBus.getDefault().post(new EventMessage(2));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    EventBus.getDefault().post(new EventMessage(3));
                }
            });
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
            e.printStackTrace();
        }
    }
}
