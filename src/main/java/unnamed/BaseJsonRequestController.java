/*
 * Base for controllers that pass JSON into a BufferedEventLogger built around this object, and
 * POST any JSON handed to onResult to the path a subclass supplies. logEvent and flush delegate to
 * the logger, and createRequest's raw listener appends every raw response to it. The POST's
 * outcome is only logged; it is neither retried nor passed on.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

abstract class BaseJsonRequestController extends BaseNetController implements JsonResultListener, JsonCallback {
    private final BufferedEventLogger responseHandler;

    protected BaseJsonRequestController(Context context) {
        super(context);
        // The logger is given this controller as its listener and callback. It is created in the
        // constructor, so createRequest, flush and logEvent never see it null.
        responseHandler = new BufferedEventLogger(this);
    }

    protected final JsonNetRequest.Builder createRequest() {
        JsonNetRequest.Builder builder = new JsonNetRequest.Builder(mContext);
        builder.setRawListener(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Requests built through this method append their raw responses to the logger, and
                // onResult builds its request through this method too.
                responseHandler.appendEvent(response);
            }
        });
        return builder;
    }

    @Override
    public void flush() {
        responseHandler.flush();
    }

    @Override
    protected final String getFunName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onResult(JSONObject json) {
        JsonNetRequest.Builder builder = createRequest();
        builder.setUrl(getRequestPath());
        builder.setJson(json);
        builder.setMethod(Request.Method.POST);
        builder.setSuccessListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        });

        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
            }
        });

        JsonNetRequest request = builder.build();
        request.request();
    }

    // Listener for event.
    @Override
    public final void logEvent(String event, JSONObject result) {
        responseHandler.logEvent(event, result);
    }

    protected abstract String getRequestPath();
}
