/*
 * Sends BaseRequest calls through one shared Volley queue and turns each JSON reply into a typed
 * result for an IResponse. execute maps the request's code to a Volley method, uses its message as
 * the url, builds a JSON body from the extras, merges the headers and queues a CommonJsonRequest.
 * On a reply, handleResponse chooses a list type or a single type by checking whether one key
 * holds a JSON array, parses the reply with fastjson and passes the data field to onSuccess. Parse
 * exceptions and Volley errors go to onFailure with a code and message from VolleyErrorMapper.
 */
package unnamed;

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
import com.obraren.tool.network.volley.CommonJsonRequest;
import com.obraren.tool.network.volley.VolleyErrorMapper;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequestClient extends BaseRequest {

    /**
     * Created once at class load from the application that AppInfoUtils returns, and shared by
     * every instance.
     */
    public static RequestQueue requestQueue = Volley.newRequestQueue(AppInfoUtils.getApplication());

    public VolleyRequestClient() {
        RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        };
    }

    /**
     * A null map gives an empty object. An entry that JSONObject.put rejects, such as a NaN
     * double, is logged and skipped while the rest are still copied.
     */
    private JSONObject toJsonObject(HashMap<String, Object> data) {
        JSONObject jsonObject = new JSONObject();
        if (data != null) {
            for (String key : data.keySet()) {
                try {
                    jsonObject.put(key, data.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    private void handleError(IResponse response, VolleyError error) {
        deliverError(response, error);
    }

    //处理响应结果
    private void handleResponse(IResponse response, JSONObject data) {
        try {
            boolean arrayFlag;
            // This check decides the type the whole reply is parsed as: an array under the key
            // uses buildListType(response), and anything else, including a missing key, uses
            // getType(response).
            if (data.has(StringDecryptor.decrypt("VVBGWQ==")) && data.get(StringDecryptor.decrypt("VVBGWQ==")) instanceof JSONArray) {
                arrayFlag = true;
            } else {
                arrayFlag = false;
            }
            if (arrayFlag) {
                ParameterizedType type = buildListType(response);
                deliverSuccess(
                        response,
                        JSON.<ResponseBean<Object>>parseObject(data.toString(), type)
                );
            } else {
                ParameterizedType type = getType(response);
                deliverSuccess(
                        response,
                        JSON.<ResponseBean<Object>>parseObject(data.toString(), type)
                );
            }

        } catch (Exception e) {
            // Exceptions from either parse branch, and any exception thrown by the caller's
            // onSuccess, land here and are reported as a ParseError. So onFailure can follow an
            // onSuccess that threw.
            e.printStackTrace();
            VolleyError error = new ParseError();
            deliverError(response, error);

        }
    }


    private <T> void deliverError(final IResponse<T> response, VolleyError error) {
        // A null callback makes both delivery paths do nothing.
        if (null != response) {
            Pair<String, String> pair = VolleyErrorMapper.toErrorPair(error);
            response.onFailure(pair.first, pair.second);
        }
    }

    private <T> void deliverSuccess(final IResponse<T> response, ResponseBean<T> res) {
        if (null != response) {
            // Only res.data reaches the caller, and the other fields of the parsed ResponseBean
            // are dropped.
            response.onSuccess(res.data);
        }
    }

    private int toVolleyMethod(int method) {
        // Codes 1 to 4 map to GET, POST, PUT and DELETE; any other code, such as 0 or 5, becomes
        // TRACE.
        switch (method) {
            case 1:
                return com.android.volley.Request.Method.GET;
            case 2:
                return com.android.volley.Request.Method.POST;
            case 3:
                return com.android.volley.Request.Method.PUT;
            case 4:
                return com.android.volley.Request.Method.DELETE;
            default:
                return com.android.volley.Request.Method.TRACE;
        }
    }

    @Override
    public <T> NetworkCall execute(ApiResponse apiRequest, final IResponse<T> iResponse) {
        RequestQueue rq = requestQueue;
        int method = toVolleyMethod(apiRequest.getCode());
        String url = apiRequest.getMessage();
        resolveUrl(url);
        JSONObject body = toJsonObject(apiRequest.getExtras());
        HashMap<String, String> headers = mergeHeaders(apiRequest.getHeaders());

        rq.add(new CommonJsonRequest(
                method,
                url,
                body,
                headers,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(iResponse, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(iResponse, error);
                    }
                }
        ));
        // Returns this object as the NetworkCall handle. Queuing is asynchronous, and with
        // Volley's default delivery the callbacks run later on the main thread.
        return this;
    }
}
