/*
 * Sends the WeChat login backend calls: binding a WeChat profile, asking for the login result or
 * the user info, and posting arbitrary string parameters. Each public method builds a JSON body
 * and passes it to send with an HTTP method. send builds one request through the BaseNetController
 * request builder and sends it at once. All of them use the same path expression, and success or
 * failure goes straight to the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONObject;

import java.util.Map;

/** 微信登录相关接口 */
public class WxUserApi extends BaseNetController {

    public WxUserApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void bindWx(String avatar, String nickName, String openId, String unionId,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // If a put throws, the error is ignored and the request still goes out with the fields
        // added before it; a null value leaves its key out of the body.
        try {
            body.put("avatarUrl", avatar);
            body.put("nickName", nickName);
            body.put("openId", openId);
            body.put("unionId", unionId);
        } catch (Exception ignored) {
        }
        // Binding is a POST carrying the four profile fields.
        send(Request.Method.POST, body, listener, errorListener);
    }

    public void requestLoginResult(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, new JSONObject(), listener, errorListener);
    }

    public void requestUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only this call uses GET; the empty body is still passed to the builder.
        send(Request.Method.GET, new JSONObject(), listener, errorListener);
    }

    public void postRequest(Map<String, String> params, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // Each map entry becomes a string field of the JSON body.
        send(Request.Method.POST, new JSONObject(params), listener, errorListener);
    }

    private void send(int method, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The request is built and started here; the caller's listeners are attached unchanged, so
        // callbacks arrive wherever Volley delivers them.
        requestBuilder().Url(getUrl(StringDecryptor.decrypt(""))).Json(body).Method(method)
                .Success(listener).Fail(errorListener).build().request();
    }
}
