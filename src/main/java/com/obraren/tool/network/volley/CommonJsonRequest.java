/*
 * Sends a Volley JSON request whose headers hold one serialized JSON object, built from app-wide
 * request parameters plus the caller's extra headers. Each request gets a 10-second timeout and
 * one attempt. Responses are logged, then routed by a boolean flag field: a true flag passes the
 * body to the success listener, and anything else becomes a CommonServerError sent through
 * deliverError. deliverError hands the error to Volley first, then logs the URL, the extra headers
 * and the error.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义请求类
 */
public class CommonJsonRequest extends JsonObjectRequest {
	/**
	 * Caller-supplied headers merged into the JSON header object in getHeaders; may be null, in
	 * which case only the built parameters are sent.
	 */
	private final HashMap<String, String> extraHeaders;
	/**
	 * Kept only so deliverError and deliverResponse can log the target.
	 */
	private String url;
	private JSONObject requestParams;
	
	/**
	 * JsonObjectRequest serializes jsonRequest as the request body, so requestParams here is the
	 * same object the body comes from.
	 */
	public CommonJsonRequest(int method, String url, JSONObject jsonRequest, final HashMap<String, String> extraHeaders,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.extraHeaders = extraHeaders;
		this.url = url;
		this.requestParams = jsonRequest;
		initRetryPolicy();
	}
	
	private void initRetryPolicy() {
        int socketTimeout = 10000;//10秒
        // Zero retries means a single attempt, so the backoff multiplier never comes into play and
        // a slow server yields a timeout after 10 seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0f);
        this.setRetryPolicy(policy);
    }
	
	@Override
	public void cancel() {
		super.cancel();
	}
	
	@Override
	public void deliverError(VolleyError error) {
		// The listener receives the error before the log line is written.
		super.deliverError(error);
		String logMsg;
		logMsg = String.format(StringDecryptor.decrypt(""), url, extraHeaders, error.toString());
		LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), logMsg);
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// Rebuilt on every call, so the header reflects current app state; null means the
		// parameters could not be built.
		JSONObject requestHeader = RequestParams.buildParams(Utils.getApp());
		if(requestHeader == null) {
			// Reports the failure to the error listener and cancels; the empty map means no custom
			// header is added.
			this.deliverError(new VolleyError(StringDecryptor.decrypt("")));
			this.cancel();
			return new HashMap<>();
		}
		
		if(this.extraHeaders != null) {
			// put replaces existing keys, so an extra header overrides a built parameter of the
			// same name; a key that throws JSONException is only printed and skipped.
			for (String key : this.extraHeaders.keySet()) {
				try {
					requestHeader.put(key, this.extraHeaders.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		HashMap<String, String> headers = new HashMap<>();
		String headerStr = requestHeader.toString();
		LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + headerStr);
		// The whole merged object goes out as one header value under a single header name.
		headers.put(StringDecryptor.decrypt(""), headerStr);
		return headers;
	}
	
	@Override
	protected void deliverResponse(JSONObject response) {
		LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
		if(this.requestParams != null) {
			LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.requestParams.toString());
		}
		LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response.toString());
		
		// optBoolean yields false when the field is missing or not a boolean, so such responses
		// take the failure path.
		if(response.optBoolean(StringDecryptor.decrypt(""))) {
			super.deliverResponse(response);
		} else {
			int code = response.optInt(StringDecryptor.decrypt(""));
			int errorCode = response.optInt(StringDecryptor.decrypt(""));
			String toastMsg = response.optString(StringDecryptor.decrypt(""));
			
			CommonServerError error = new CommonServerError(response.toString());
			error.setCode(code);
			// optInt returns 0 for a missing field, so 0 means absent: code 401 with no errorCode
			// gives 401, while code 200 with errorCode 1003 gives 1003.
			error.setErrorCode(errorCode != 0 ? errorCode : code); //如果存在的话
			error.setToastMsg(toastMsg);
			
			// Calls the overridden deliverError, so server-side failures are logged the same way
			// as transport errors.
			deliverError(error);
		}
	}
}
