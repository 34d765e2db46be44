/*
 * Builds and sends Volley requests whose JSON body is AES-encrypted by EncodeUtils and whose
 * response is decrypted before use. requestBuilder returns a SecurityBuilder, whose build supplies
 * an empty JSON body when none is set and requires a URL. createRequest then makes a
 * SecurityJsonObjectRequest wired to notifySuccess and notifyError. On the way back,
 * parseNetworkResponse decrypts the text. deliverResponse then reads a status field and either
 * passes one field on or turns the reply into an error. The constructor's listener turns that
 * field into a JSONObject for mListener.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该请求的数据经过AES加密处理，在服务器端使用时需要进行解密
 * @see SecurityJsonObjectRequest 该类就是进行加密处理
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);

        // Assigned after super(builder), so 0 is the status treated as success even if the base
        // class set another value. createRequest passes it to each SecurityJsonObjectRequest it
        // makes.
        mSuccessCode = 0;
    }

    /**
     * The headers argument only feeds the log. The response passed to mListener is the JSONObject
     * built from the payload field inside SecurityJsonObjectRequest.
     */
    private void notifySuccess(String headers, JSONObject response) {

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + headers);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (response != null ? response.toString() : ""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // 先响应设置的监听器，不过如果每传递监听器也不影响
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Receives transport errors as well as the QuavafenServerError or ParseError produced in
     * deliverResponse and parseNetworkResponse. Here too, headers only feeds the log.
     */
    private void notifyError(String headers, VolleyError error) {

        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + headers);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // 先响应设置的监听器，不过如果每传递监听器也不影响
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * 获取网络请求的Builder
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // The builder is bound to the request queue that NetWorker returns for this context.
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(final String headers, JSONObject requestParams) {
        // Both lambdas capture headers so the success and error logs can show what was sent with
        // the request.
        Response.Listener<JSONObject> listener = response -> {
            notifySuccess(headers, response);
        };
        Response.ErrorListener errorListener = error -> {
            notifyError(headers, error);
        };

        // 获取请求类，注意该处并非标准的JSONObjectRequest，而是进行加密处理的SecurityJsonObjectRequest
        Request<String> request = new SecurityJsonObjectRequest(mMethod
                , mRequestUrl
                , requestParams
                , headers
                , listener
                , errorListener
                , mSuccessCode);

        // 看是否有设置重试策略
        if (mDefaultRetryPolicy != null) {
            // A retry policy from the builder takes precedence. Otherwise Volley's
            // DefaultRetryPolicy is used with a 30000 ms timeout, one retry and a backoff
            // multiplier of 1, so the retry waits up to 30000 + 30000 × 1 = 60000 ms.
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // 设置一个默认的超时重试
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }

        // 输出进行请求的信息
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
            // The log shows mRequestArray when it is set, although only requestParams goes into
            // the encrypted body.
            if (mRequestArray != null) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestArray.toString());
            } else {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + headers);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // The request is only built here; this method does not add it to a queue.
        return request;
    }

    /**
     * 请求体经AES加密发送，响应经AES解密后再解析的请求
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        /** 请求成功的状态码*/
        public static final int STATUS_SUCCESS = 0;

        /**
         * The constructor always overwrites this value, so STATUS_SUCCESS only names the starting
         * value 0.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method,
                                         String url,
                                         JSONObject requestBody,
                                         final String headerStr,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener,
                                         int successCode) {

            // The body is encrypted once here, so later changes to requestBody are not sent.
            // requestBody must not be null because toString is called on it. The base listener
            // receives the payload string chosen in deliverResponse.
            super(method,
                    url,
                    EncodeUtils.encryptAesBody(requestBody.toString()),
                    response -> {
                        if (listener != null) {
                            try {
                                // A payload that is not JSON object text throws JSONException and
                                // reaches errorListener instead. This includes the empty string
                                // that optString gives for a missing field.
                                listener.onResponse(new JSONObject(response));
                            } catch (JSONException e) {
                                // 转换出错的话，则当做网络异常来处理
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                    },
                    errorListener
            );

            if (LogUtils.isLogEnable()) {
                // Logs a second, separate encryption of the body, computed only when logging is
                // on.
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + EncodeUtils.encryptAesBody(requestBody.toString()));
            }

            mSuccessCode = successCode;

            mHeaderStr = headerStr;
            // 去除不需要的参数
            try {
                // If headerStr parses as JSON and holds the key named here, that key is dropped
                // and the rest is re-serialized. Otherwise mHeaderStr keeps headerStr unchanged.
                JSONObject headerJson = new JSONObject(headerStr);

                if (headerJson.has(StringDecryptor.decrypt(""))) {
                    headerJson.remove(StringDecryptor.decrypt(""));
                    mHeaderStr = headerJson.toString();
                }
            } catch (JSONException e) {
                // 解析失败时保留原始的头部信息
            }
        }

        /**
         * 获取body原文类型
         */
        @Override
        public String getBodyContentType() {

            return StringDecryptor.decrypt("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // 添加头部信息
            if (!TextUtils.isEmpty(mHeaderStr)) {
                // The result holds a single entry whose value is the whole JSON header string, and
                // it replaces the base headers rather than adding to them.
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecryptor.decrypt(""), mHeaderStr);
                return headers;
            }

            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes become a String in the platform default charset before decryption. Any
                // failure, including one in decryptAesBody, returns a ParseError, which goes to
                // the error listener.
                return Response.success(EncodeUtils.decryptAesBody(new String(response.data))
                        , HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);
            try {
                JSONObject result = new JSONObject(response);
                // 解析返回数据
                final int status = result.optInt(StringDecryptor.decrypt(""));

                if (status == mSuccessCode) {
                    super.deliverResponse(result.optString(StringDecryptor.decrypt("")));
                } else {
                    String errorMsg = result.optString(StringDecryptor.decrypt(""));
                    // A non-success status becomes a QuavafenServerError holding that status and
                    // the message field. It is delivered through the error path instead of the
                    // listener.
                    QuavafenServerError volleyError = new QuavafenServerError();
                    volleyError.setErrorCode(status);
                    volleyError.setMessage(errorMsg);
                    deliverError(volleyError);
                }
            } catch (Exception e) {
                // 捕获异常
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Any failure to parse the decrypted text becomes a ParseError that keeps the
                // cause's stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
    }

    /**
     * 构建SecurityNetRequest请求
     */
    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // 请求参数设置一个默认的JSONOBject
            if (mRequestData == null) {
                // An absent body becomes an empty JSON object, so the built request has a body to
                // encrypt.
                mRequestData = new JSONObject();
            }

            // 必须要有一个请求链接
            if (mRequestUrl == null) {
                // Only null is rejected here; an empty URL string passes.
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }

            return new SecurityNetRequest(this);
        }
    }
}
