/*
 * Plain JSON request built through a builder. requestBuilder binds the builder to the shared
 * NetWorker queue. createRequest turns the header string and body into a QuavafenJsonObjectRequest
 * carrying the builder's listeners, method, URL and success code.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * 普通（不加密）的 JSON 请求
 */
public class NetRequest extends AbstractNetRequest<NetRequest, JSONObject> {

    protected NetRequest(AbstractNetRequestBuilder<NetRequest, JSONObject> builder) {
        super(builder);
    }

    public static NetRequestBuilder requestBuilder(Context context) {
        return new NetRequestBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String pHead, JSONObject paramJson) {
        Request<JSONObject> request = new QuavafenJsonObjectRequest(mMethod, mRequestUrl, paramJson, pHead,
                mListener, mErrorListener, mSuccessCode);
        // With no policy set, the request gets a 30 s timeout, 1 retry and multiplier 1, so the
        // retry waits 30 s as well.
        request.setRetryPolicy(mDefaultRetryPolicy != null ? mDefaultRetryPolicy : new DefaultRetryPolicy(30000, 1, 1f));
        return request;
    }

    public static class NetRequestBuilder extends AbstractNetRequestBuilder<NetRequest, JSONObject> {

        protected NetRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public NetRequest build() {
            // build fails at once when no URL was given, before any request is queued.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException("request url is null");
            }
            return new NetRequest(this);
        }
    }
}
