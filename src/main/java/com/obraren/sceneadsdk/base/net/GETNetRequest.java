/*
 * Concrete request that sends a Volley StringRequest using GET to the configured url and delivers
 * the raw response string. createRequest wraps the outcome in lambdas that capture the signed
 * header string. On success or failure, the matching private method writes verbose logs when
 * LogUtils allows it and then forwards to the caller's listener if one was set. Instances are
 * obtained through requestBuilder, whose build requires a url.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * 请求成功
     */
    private void logAndDeliverSuccess(final String request,final String response){

        //打印日志
        if (LogUtils.isLogEnable()){
            // Logging runs only when LogUtils enables it. Afterwards the response is forwarded to
            // mListener only if one was set, so a request built without Success finishes silently.
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            // This logs the builder's method value, which can differ from the GET actually sent.
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + mMethod);
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + mRequestUrl);
            // If no JSON body was set, an empty value is logged rather than null.
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString():""));
            // The request parameter is the signed header string captured in createRequest.
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + request);

            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + (response != null ? response.toString() : ""));
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        }

        //发送到业务
        if (null != mListener) mListener.onResponse(response);

    }

    /**
     * 请求失败
     */
    private void logAndDeliverError(final String request,final VolleyError error){

        //打印日志
        if (LogUtils.isLogEnable()){
            // The error path mirrors the success logging, and the error is forwarded only when
            // mErrorListener is set.
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + mMethod);
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + mRequestUrl);
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString():""));
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + request);
            // A null error logs an empty message instead of throwing.
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + (error!= null ? error.getMessage() : ""));
            LogUtils.logv(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        }

        //发送到业务
        if (null != mErrorListener) mErrorListener.onErrorResponse(error);
    }

    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(final Context context) {
        // The builder uses the queue that NetWorker returns for this context.
        return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
    }


    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public GETNetRequest build() {
            // A missing url fails here at build time rather than later when the request is queued.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            return new GETNetRequest(this);
        }


    }

    @Override
    protected Request<?> createRequest(final String pHead,final JSONObject json) {
        // Capturing pHead lets each log show the header this particular request was built with.
        final Response.Listener<String> listener = (result -> GETNetRequest.this.logAndDeliverSuccess(pHead,result));

        final Response.ErrorListener errorListener = (error -> GETNetRequest.this.logAndDeliverError(pHead,error));

        // The method is fixed to GET whatever Method() set, and only the url and listeners are
        // passed to Volley.
        return new StringRequest(Request.Method.GET,mRequestUrl,listener,errorListener);
    }
}
