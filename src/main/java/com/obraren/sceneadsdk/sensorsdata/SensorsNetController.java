/*
 * Volley-based network controller with three POST helpers that wrap the given data in a JSON body,
 * post it to an address from getHostCommerceNew, and hand the response to the caller's listeners.
 * Each helper uses the same retry policy. postEncryptedEvent AES-encrypts the properties before
 * sending; the other two send their JSON unencrypted and log the whole body on each call.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.JSONUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SensorsNetController extends BaseNetController {
    private static final String logTag = StringDecryptor.decrypt("");


    public SensorsNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    /**
     * The body holds the event name and, when properties are present, their encrypted string plus
     * a true flag; with null properties only the event name is sent.
     */
    public void postEncryptedEvent(String event, JSONObject properties, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecryptor.decrypt(""));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), event);
            if (properties != null) {
                String encrypt = AESUtils.encrypt(properties.toString());
                jsonObject.put(StringDecryptor.decrypt(""), encrypt);

                jsonObject.put(StringDecryptor.decrypt(""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If encryption throws, the flag is never set and the plain properties are put into
            // the body instead.
            try {
                jsonObject.put(StringDecryptor.decrypt(""), properties);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // in debug mode, log the unencrypted event
        if (SceneAdSdk.isDebug() && properties != null) {
            try {
                JSONObject childJson = new JSONObject();
                childJson.put(StringDecryptor.decrypt(""), event);
                childJson.put(StringDecryptor.decrypt(""), properties);

                LogUtils.logd(logTag, JSONUtils.formatJson(childJson.toString()));
            } catch (Exception ignored) { }
        }

        // Volley adds timeout times the multiplier to the timeout after each failure; with the
        // default multiplier of 1 the attempts wait 2500, 5000, 10000 and 20000 ms across the
        // first try and 3 retries.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                2500,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        requestBuilder()
                .Url(url)
                .Json(jsonObject)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * Wraps the given object under one key next to a true flag and logs the full body on every
     * call, not only in debug mode.
     */
    public void postRawData(JSONObject jsonObject, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecryptor.decrypt(""));

        JSONObject dataPayload = new JSONObject();
        try {
            dataPayload.put(StringDecryptor.decrypt(""), true);
            dataPayload.put(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logd(logTag, JSONUtils.formatJson(dataPayload.toString()));

        // Same retry policy as postEncryptedEvent.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                2500,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        requestBuilder()
                .Url(url)
                .Json(dataPayload)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * Wraps the payload under a single key with no flag, unlike postRawData, and logs the body on
     * every call.
     */
    public void postDataPayload(JSONObject dataPayload, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecryptor.decrypt(""));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), dataPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logd(logTag, JSONUtils.formatJson(jsonObject.toString()));

        // Same retry policy as the other two helpers.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                2500,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        requestBuilder()
                .Url(url)
                .Json(jsonObject)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
