/*
 * Volley JSON request that sends the phead string as a header and unwraps the server envelope.
 * parseNetworkResponse decodes the body as UTF-8 JSON. deliverResponse compares the status field
 * with the success code. On a match it passes only the data object to the listener; otherwise it
 * sends a QuavafenServerError with the status and message to the error listener.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 带请求头 phead 的 JSON 请求：响应状态码等于成功码时交付 data，否则交付 {@link QuavafenServerError}
 */
public class QuavafenJsonObjectRequest extends JsonRequest<JSONObject> {

    private final String mHeaderStr;
    private final int mSuccessCode;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject requestBody, String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Without an explicit code, status 0 counts as success.
        this(method, url, requestBody, headerStr, listener, errorListener, 0);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject requestBody, String headerStr,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                     int successCode) {
        // A null body sends no request body.
        super(method, url, requestBody == null ? null : requestBody.toString(), listener, errorListener);
        mHeaderStr = headerStr;
        mSuccessCode = successCode;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // A null or empty header string adds no phead header.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            headers.put(NetSeverUtils.HEADER_PHEAD, mHeaderStr);
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject result = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A non-JSON body becomes a ParseError, so deliverResponse is never reached for it.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject result) {
        // optInt gives 0 when status is missing or not numeric. With the default code a response
        // without status counts as success, while status 500 yields an error with code 500.
        int status = result.optInt(NetSeverUtils.KEY_STATUS);
        if (status == mSuccessCode) {
            // optJSONObject gives null when data is missing or not an object, so the listener can
            // receive null.
            super.deliverResponse(result.optJSONObject(NetSeverUtils.KEY_DATA));
        } else {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(status);
            error.setMessage(result.optString(NetSeverUtils.KEY_MSG));
            deliverError(error);
        }
    }
}
