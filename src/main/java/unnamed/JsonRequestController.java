/*
 * Sends GET requests through the base controller's request builder. Each request carries an empty
 * JSON object. The URL is built by getUrl from a fixed prefix followed by the caller's action.
 * Success and failure go straight to the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONObject;

import static com.obraren.app.StringDecryptor.decrypt;

public class JsonRequestController extends BaseNetController {

    protected JsonRequestController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return decrypt("");
    }

    protected void requestJson(String action, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        // getUrl is inherited from BaseNetController and turns the prefixed action into the full
        // request URL.
        String url = getUrl(decrypt("")+action);
        // Nothing is put into this object, so each request's JSON body is empty.
        JSONObject jsonObject = new JSONObject();
        requestBuilder().Url(url)
                .Json(jsonObject)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.GET).build().request();
    }
}
