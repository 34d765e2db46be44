/*
 * Sends analytics events by two routes. reportEvent hands the event straight to
 * SensorsDataReporter. postData wraps the given data under one key and POSTs it to a path on the
 * sensors host, using the base class's request builder.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsDataReporter;

/**
 * @desc 神策上报
 */
public class SensorsReportController extends BaseNetController {

    private final String logTag = StringDecryptor.decrypt("");

    /**
     * Being protected, it can only be built from this package or a subclass, as
     * SensorsReportManager does.
     */
    protected SensorsReportController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void reportEvent(String eventName, JSONObject properties) {
        // Nothing is sent over this class's own network path, and the reporter is looked up with
        // the base class's context.
        SensorsDataReporter.getInstance(mContext).track(eventName, properties);
    }

    protected void postData(JSONObject data, final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        String nUrl = getHostXmsensors(StringDecryptor.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(""), data);
            // No retry policy is set, so the builder's default applies, unlike the 30-second
            // policy used in the config controller.
            requestBuilder().Url(nUrl)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(com.android.volley.Request.Method.POST).build()
                    .request();
        } catch (JSONException e) {
            // On a JSONException neither listener is called, so a caller waiting for success or
            // fail gets no callback.
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

}
