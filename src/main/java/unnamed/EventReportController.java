/*
 * A network client on the base controller that sends three JSON requests to endpoints built by
 * getUrl: a GET with an empty body, a PUT with env, type and message, and a POST with type and
 * message, plus env only when positive. Responses and errors go straight to the caller's Volley
 * listeners. Exceptions while building or sending a request are logged and swallowed, and in that
 * case neither listener is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class EventReportController extends BaseNetController {

    private final String tag = EventReportController.class.getSimpleName();

    public EventReportController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void requestInfo( Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {

        String url = getUrl(StringDecryptor.decrypt(""));

        try {
            // The GET still attaches an empty JSON object as its body.
            JSONObject object = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(tag,e);
            e.printStackTrace();
        }
    }

    /**
     * Takes env before type, while postRecord takes type before env; both are ints, so swapped
     * arguments still compile.
     */
    public void postEvent(int env, int type, String message,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {

        String url = getUrl(StringDecryptor.decrypt(""));

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(""), env);
            object.put(StringDecryptor.decrypt(""), type);
            object.put(StringDecryptor.decrypt(""), message);
            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.PUT)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(tag,e);
            e.printStackTrace();
        }
    }

    public void postRecord(int type, int env, String message,
                              Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {

        String url = getUrl(StringDecryptor.decrypt(""));

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(""), type);
            // An env of zero or less is left out of the body rather than sent.
            if (env > 0) {
                object.put(StringDecryptor.decrypt(""), env);
            }
            object.put(StringDecryptor.decrypt(""), message);

            requestBuilder()
                    .Url(url)
                    .Json(object)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(tag,e);
            e.printStackTrace();
        }
    }
}
