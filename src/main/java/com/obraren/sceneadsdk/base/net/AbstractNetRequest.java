/*
 * Base class for Volley requests configured through a fluent builder, where T is the concrete
 * request type and U is the response type passed to the success listener. The builder collects the
 * url, JSON body or array, listeners, method, retry policy, success code, context and queue, and
 * the constructor copies them into fields. request() builds a signed header string with
 * transformHearer and chooses the body with transformJson. It then hands both to the subclass's
 * createRequest and adds the result to the queue.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    protected static final String TAG = StringDecryptor.decrypt("");
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    @NonNull
    protected String mRequestUrl;
    protected Response.Listener<U> mListener;
    protected Response.ErrorListener mErrorListener;
    /**
     * Defaults to 1, which is Volley's Request.Method.POST, unless the builder's Method was
     * called.
     */
    protected int mMethod;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;
    protected int mSuccessCode;

    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * 开始请求
     */
    public final void request() {
        try {
            // The header is always built with encrypted=false, so generateSign is used here. A
            // JSONException while building it is only printed, and the request is then never
            // queued and no listener is called.
            Request<?> request = createRequest(transformHearer(false), transformJson());
            //添加请求进请求队列
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成请求时的请求头
     */
    protected String transformHearer(boolean encrypted) throws JSONException {
        // The base header comes from NetSeverUtils for this context, and each call builds a fresh
        // header with a new timestamp.
        JSONObject json = NetSeverUtils.getPheadJson(mContext);

        // The timestamp is written before signing because the sign is computed from this same JSON
        // object.
        json.put(StringDecryptor.decrypt(""), TimeCompat.currentTimeMillis());

        String sign;
        if (encrypted) {
            sign = EncodeUtils.generateOpenSign(json);
        } else {
            sign = EncodeUtils.generateSign(json);
        }
        // The sign goes in before SecureVerifyAdHead runs, so the fields that SecureVerifier adds
        // afterwards are not covered by it.
        json.put(StringDecryptor.decrypt(""), sign);

        SecureVerifier.SecureVerifyAdHead(json);
        return json.toString();
    }

    /**
     * 生成请求时的数据
     */
    protected JSONObject transformJson() {

        // A non-empty array takes priority. A null or empty array falls back to the JSON object,
        // even if Json() was also set.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            return NetSeverUtils.getParamJsonObject(mRequestData);
        }

    }

    /**
     * Subclasses receive the finished header string and body and decide how, or whether, to attach
     * them to the Volley request.
     */
    protected abstract Request<?> createRequest(String pHead, JSONObject paramJson);

    /**
     * 请求构建
     *
     * @param <T>
     * @param <U>
     */
    public abstract static class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        /**
         * 1 is Volley's POST constant, so requests default to POST unless Method() overrides it.
         */
        protected int mMethod = 1;
        protected Context mContext;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected RequestQueue mRequestQueue;
        protected int mSuccessCode;

        /**
         * Context and queue are fixed when the builder is created, and the setters below only fill
         * in the remaining fields.
         */
        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mContext = context;
            mRequestQueue = requestQueue;
        }

        /**
         * 设置请求方法
         *
         * @param method 请求方法 为 {@link Request.Method}值
         */
        public AbstractNetRequestBuilder<T, U> Method(int method) {
            // Each setter returns this for chaining, and a later call overwrites an earlier value.
            mMethod = method;
            return this;
        }

        /**
         * 设置自定义的JSON数据，该数据将会被解析到paramJson中
         */
        public AbstractNetRequestBuilder<T, U> Json(JSONObject json) {
            mRequestData = json;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray array) {
            mRequestArray = array;
            return this;
        }

        /**
         * 设置请求的成功code值
         */
        public AbstractNetRequestBuilder<T, U> SuccessCode(int code) {
            this.mSuccessCode = code;
            return this;
        }

        /**
         * 设置请求的url地址
         */
        public AbstractNetRequestBuilder<T, U> Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        /**
         * 设置请求成功回调
         */
        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> success) {
            this.mListener = success;
            return this;
        }

        /**
         * 设置请求失败回调
         */
        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener fail) {
            this.mErrorListener = fail;
            return this;
        }

        /**
         * 设置自定义的重试策略
         * @param policy 重试策略
         */
        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy policy) {
            mDefaultRetryPolicy =  policy;
            return this;
        }

        /**
         * Concrete builders validate their fields here, as GETNetBuilder does for the url, before
         * constructing the request.
         */
        public abstract T build();

    }

}
