/*
 * Requests ad configuration from the server: ad control, the product to position map, global
 * config, loader config and one position's config. Each request builds its URL from getUrl with a
 * path from StringDecryptor and goes through the same POST helper with the caller's success and
 * error listeners.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/** 广告配置相关接口 */
public class AdControlNetController extends BaseNetController {

    public AdControlNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void requestAdControl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(getUrl(StringDecryptor.decrypt("")), null, listener, errorListener);
    }

    public void requestProdIdToPosIdMap(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(getUrl(StringDecryptor.decrypt("")), null, listener, errorListener);
    }

    public void requestGlobalConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(getUrl(StringDecryptor.decrypt("")), null, listener, errorListener);
    }

    public void requestAdLoaderConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(getUrl(StringDecryptor.decrypt("")), null, listener, errorListener);
    }

    /**
     * The only request with a body: a JSON object holding the position id under adPositionId.
     */
    public void requestPositionConfig(String positionId, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();
        // JSONObject.put declares a checked exception; if it is thrown, the body is sent without
        // the id.
        try {
            json.put("adPositionId", positionId);
        } catch (JSONException ignored) {
        }
        post(getUrl(StringDecryptor.decrypt("")), json, listener, errorListener);
    }

    private void post(String url, JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // All five requests use POST; the four without parameters pass null for the JSON body.
        requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }
}
