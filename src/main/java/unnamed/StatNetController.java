/*
 * Network controller built on BaseNetController. It supplies its own function name, and its
 * postRequest override has an empty body, so a request sent through it never reaches the network
 * and never calls either listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONObject;

public class StatNetController extends BaseNetController {

    /**
     * The constructor is protected, so instances can be created only from this package or from
     * subclasses.
     */
    protected StatNetController(Context context) {
        super(context);
        StringDecryptor.decrypt("");
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    // no-op
    protected void postRequest(int methodGetOrPost, String url, final String reqType, final String data, String deviceId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    }

}
