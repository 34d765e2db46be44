/*
 * Builds gzip-capable Volley JSON requests on top of NetRequest and routes their outcomes to
 * caller listeners. Builder passes URL, JSON body, method and error listener into the
 * NetRequestBuilder it shares with the base class, and keeps two JSON listeners for itself.
 * createRequest wraps each request's key into Volley listeners, which send results to
 * handleSuccess or handleError; both log and then call mListener or mErrorListener. The
 * constructor sets mListener to pass first the cached lastJson from transformJson and then the
 * server response to the two listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class JsonNetRequest extends NetRequest {
    /**
     * Receives the server's response object; when null it is skipped.
     */
    private final Response.Listener<JSONObject> successListener;
    /**
     * Receives lastJson, the request-side JSON, not the server's response.
     */
    private final Response.Listener<JSONObject> rawListener;
    /**
     * Written only by transformJson, so it stays null until that method has run.
     */
    private JSONObject lastJson;

    protected JsonNetRequest(Builder builder) {
        super(builder.netBuilder);

        this.successListener = builder.successListener;
        this.rawListener = builder.rawListener;

        // Overwrites the inherited mListener, so handleSuccess reaches both listeners through this
        // single callback, raw listener first.
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // If transformJson has not run before the response arrives, rawListener is handed
                // null.
                if (rawListener != null) {
                    // hands over the request JSON last produced by transformJson()
                    rawListener.onResponse(lastJson);
                }

                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        };
    }

    public static class Builder {
        private final NetRequest.NetRequestBuilder netBuilder;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> rawListener;

        public Builder(Context context) {
            // Settings other than the two listeners go into this builder, which the JsonNetRequest
            // constructor hands to the superclass.
            netBuilder = NetRequest.requestBuilder(context);
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> mListener) {
            this.successListener = mListener;

            return this;
        }

        /**
         * Package-private, so only classes in the same package can attach the raw listener.
         */
        Builder setRawListener(Response.Listener<JSONObject> rawListener) {
            this.rawListener = rawListener;

            return this;
        }

        public Builder setUrl(String url) {
            netBuilder.Url(url);

            return this;
        }

        public Builder setJson(JSONObject json) {
            netBuilder.Json(json);

            return this;
        }

        public JsonNetRequest build() {
            return new JsonNetRequest(this);
        }

        /**
         * Stored on the shared netBuilder, unlike the success and raw listeners, which this
         * Builder keeps itself.
         */
        public Builder setErrorListener(Response.ErrorListener errorListener) {
            netBuilder.Fail(errorListener);
            return this;
        }

        public Builder setMethod(int method) {
            netBuilder.Method(method);
            return this;
        }
    }

    /**
     * Logs method, URL, request data, the request key and the response, writing a null data or
     * response as a blank, then passes the response to mListener, which is the dispatcher set in
     * the constructor.
     */
    private void handleSuccess(String tag, JSONObject response) {
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (response != null ? response.toString() : ""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Mirrors handleSuccess for failures: logs the same request details plus the error message,
     * then passes the error to mErrorListener when one is set.
     */
    private void handleError(String tag, VolleyError error) {
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    @Override
    protected Request<?> createRequest(final String key, JSONObject data) {

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleSuccess(key, response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(key, error);
            }
        };

        Request<JSONObject> request = new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, data, key,
                listener, errorListener, mSuccessCode);
        // A policy configured on the base class takes precedence. The fallback arguments are an
        // initial timeout of 30000 ms, 0 retries and a backoff multiplier of 1.0, which has no
        // effect when there are no retries.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // 30 s timeout, no retries
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        }

        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
        // Logs mRequestArray when present instead of mRequestData, even though the request itself
        // is built from the data parameter.
        if (mRequestArray != null) {
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestArray.toString());
        } else {
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
        }
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key);
        LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        return request;
    }

    @Override
    protected JSONObject transformJson() {
        // Caches the JSON the superclass produces so the constructor's listener can later give it
        // to rawListener.
        lastJson = super.transformJson();
        return lastJson;
    }
}
