/*
 * Runs BaseRequest calls on Volley. execute takes an ApiResponse descriptor and reads its code as
 * the HTTP method and its message as the URL. Its extras are nested under one wrapper key as the
 * body, and its headers go through mergeHeaders; the result is a CommonJsonRequest on this
 * instance's queue. On success, fastjson parses the whole JSON into a ResponseBean, using a list
 * type when the wrapper key holds an array and the single type otherwise, and only its data
 * reaches onSuccess. Errors from the request and parse failures both go through VolleyErrorMapper
 * to onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.network.core.BaseRequest;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.NetworkCall;

public class VolleyNetwork extends BaseRequest {
    private final RequestQueue.RequestFilter requestFilter = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }
    };
    private final RequestQueue requestQueue;

    public VolleyNetwork(Application application) {
        // One queue per VolleyNetwork instance; every request from execute is added to it.
        requestQueue = Volley.newRequestQueue(application);
    }

    /**
     * Copies each entry into a JSONObject and nests it under one key, e.g. {a=1} becomes
     * {key:{"a":1}}; null params give the key with an empty object, and entries that throw are
     * skipped.
     */
    private JSONObject wrapParams(HashMap<String, Object> params) {
        JSONObject data = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    data.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt("VVBGWQ=="), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void handleError(IResponse response, VolleyError error) {
        notifyFailure(response, error);
    }

    private void handleResponse(IResponse response, JSONObject json) {
        try {
            ParameterizedType type;
            boolean isList = false;
            // The response is checked under the same key used to wrap the request body;
            // JSONObject.NULL or an object there selects the single-item type.
            if (json.has(StringDecryptor.decrypt("VVBGWQ=="))) {
                Object data = json.get(StringDecryptor.decrypt("VVBGWQ=="));
                if (data != null && data instanceof JSONArray) {
                    isList = true;
                }
            }
            if (isList) {
                type = buildListType(response);
            } else {
                type = getType(response);
            }
            // The full envelope is parsed, not just the data field, so the chosen type must
            // describe the ResponseBean wrapper.
            ResponseBean responseBean =
                    JSON.parseObject(json.toString(), type);
            notifySuccess(response, responseBean);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            notifyFailure(response, new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(response, new ParseError());
        }
    }

    /**
     * A null callback drops the outcome without any signal.
     */
    private <T> void notifyFailure(IResponse<T> response, VolleyError error) {
        if (response != null) {
            Pair<String, String> errorPair = VolleyErrorMapper.toErrorPair(error);
            response.onFailure(errorPair.first, errorPair.second);
        }
    }

    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> bean) {
        if (response != null) {
            // Only bean.data reaches the caller; other envelope fields are discarded here.
            response.onSuccess(bean.data);
        }
    }

    @Override
    public <T> NetworkCall execute(ApiResponse apiResponse, final IResponse<T> response) {
        RequestQueue requestQueue = this.requestQueue;
        // Codes 1 to 4 select GET, POST, PUT and DELETE; see toVolleyMethod for other values.
        int method = toVolleyMethod(apiResponse.getCode());
        String url = apiResponse.getMessage();
        resolveUrl(url);
        JSONObject jsonObject = wrapParams(apiResponse.getExtras());
        HashMap<String, String> headerMap = mergeHeaders(apiResponse.getHeaders());
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleResponse(response, jsonObject);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(response, volleyError);
            }
        };
        // The request is only queued here; results come back later through the two listeners
        // above.
        requestQueue.add(new CommonJsonRequest(method, url, jsonObject, headerMap, listener, errorListener));
        // The network object itself is returned as the call handle.
        return this;
    }

    private int toVolleyMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                // Any other code, such as 0 or 5, falls through to TRACE.
                return Request.Method.TRACE;
        }
    }

}
