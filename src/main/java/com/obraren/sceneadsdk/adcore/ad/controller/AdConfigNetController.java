/*
 * Builds and sends POST requests to the third host for device info, user info, ad config, config,
 * status, a URL lookup and ad events. Each request goes through SecurityNetRequest with the same
 * retry policy, and results reach the caller only through the Volley listeners passed in. Four of
 * the seven methods choose between two paths depending on whether group packages are supported.
 * The URL is then built by getNewUrl, which puts getFunName between the host and the path.
 * requestDeviceInfo and requestUrl build their URLs directly from two fixed segments instead.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PersistentCounter;

/**
 * 配置接口
 */
public class AdConfigNetController extends BaseNetController {

    static {
        StringDecryptor.decrypt("");
    }

    public AdConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getNewUrl(String funName) {
        // The argument named funName is used as the last URL segment, and getFunName supplies the
        // middle one, so every URL built here shares this class's function segment.
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), funName);
    }

    public void requestDeviceInfo(final Response.Listener<JSONObject> success, final Response.ErrorListener fail) {
        final String requestUrl = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        JSONObject json = null;
        // A JSONException is swallowed, and the object is still sent with whatever fields were put
        // before the failure.
        try {
            json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
            json.put(StringDecryptor.decrypt(""), PersistentCounter.getInstance().getCount());
        } catch (JSONException e) {
        }

        // DefaultRetryPolicy(30000, 3, 1) allows up to four attempts, and the timeout grows by
        // itself times the multiplier each retry: 30 s, then 60 s, 120 s and 240 s.
        final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                .Url(requestUrl)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                .build();
        request.request();
    }

    public void uploadUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The group-package flag is read on each call, so a change in SDK params takes effect on
        // the next upload.
        final String url = SceneAdSdk.getParams().isSupportGroupPackages()
                ? getNewUrl(StringDecryptor.decrypt(""))
                : getNewUrl(StringDecryptor.decrypt(""));

        JSONObject json = new JSONObject();
        // Building and sending both sit inside the try, so any exception from the JSON, the
        // builder or request() reaches errorListener as a VolleyError instead of propagating to
        // the caller.
        try {
            json.put(StringDecryptor.decrypt(""), PersistentCounter.getInstance().getCount());


            final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                    .build();
            request.request();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    public void requestAdConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This method uses a single path regardless of group-package support and passes null as
        // the JSON body.
        final String url = getNewUrl(StringDecryptor.decrypt(""));

        final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                .Url(url)
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                .build();
        request.request();
    }

    public void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final String url = SceneAdSdk.getParams().isSupportGroupPackages()
                ? getNewUrl(StringDecryptor.decrypt(""))
                : getNewUrl(StringDecryptor.decrypt(""));

        // An empty object is sent as the body here, unlike the null in requestAdConfig.
        JSONObject json = new JSONObject();

        final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                .build();
        request.request();
    }

    public void requestStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        final String url = SceneAdSdk.getParams().isSupportGroupPackages()
                ? getNewUrl(StringDecryptor.decrypt(""))
                : getNewUrl(StringDecryptor.decrypt(""));

        JSONObject json = new JSONObject();

        final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                .build();
        request.request();
    }

    public void requestUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Json is never called, so the body is whatever the builder uses by default.
        final String requestUrl = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                .Url(requestUrl)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                .build();
        request.request();
    }

    public void reportAdEvent(String eventType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = SceneAdSdk.getParams().isSupportGroupPackages()
                ? getNewUrl(StringDecryptor.decrypt(""))
                : getNewUrl(StringDecryptor.decrypt(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), eventType);
            json.put(StringDecryptor.decrypt(""), PersistentCounter.getInstance().getCount());

            // 版本号不低于220时追加标记
            AdVersionRegistry.VersionInfo battleInfo = AdVersionRegistry.loadVersionInfo(StringDecryptor.decrypt(""));
            // The flag is added only when version info exists and its code is at least 220: 219
            // leaves it out, while 220 or 221 adds it as true.
            if (battleInfo != null && battleInfo.code >= 220) {
                json.put(StringDecryptor.decrypt(""), true);
            }
            final SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApp())
                    .Url(url)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1))
                    .build();
            request.request();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
