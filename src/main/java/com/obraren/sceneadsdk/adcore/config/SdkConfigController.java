/*
 * A process-wide singleton: getInstance builds it once with the first context it gets and ignores
 * later ones. requestConfig posts to a URL built by getUrl, stores the response's city, then
 * passes the response to the listener. On failure the listener gets only the error message.
 */
package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.json.JSONObject;

/** Requests the SDK's own configuration from the backend and keeps what it answers (the user's city). */
public final class SdkConfigController extends BaseNetController {
    private static volatile SdkConfigController instance;
    /**
     * Written in the success callback and read by getCity; it is null until a response carries a
     * city.
     */
    private String city;

    private SdkConfigController(Context context) {
        super(context);
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static SdkConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkConfigController.class) {
                if (instance == null) {
                    instance = new SdkConfigController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void requestConfig(ICommonRequestListener<JSONObject> listener) {
        requestBuilder().Url(getUrl(StringDecryptor.decrypt(""))).Method(Request.Method.POST)
                .Success(response -> {
                    // optString falls back to the current city, so a response without a city keeps
                    // the old value. Example: city "A" with response {} stays "A", and a null
                    // response leaves it untouched but still reaches the listener.
                    if (response != null) city = response.optString("city", city);
                    if (listener != null) listener.onSuccess(response);
                })
                .Fail(error -> {
                    // Only the message is forwarded, and Throwable.getMessage may return null.
                    if (listener != null) listener.onFail(error.getMessage());
                })
                .build().request();
    }

    public String getCity() {
        return city;
    }
}
