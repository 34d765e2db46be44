/*
 * Requests a JSON config for an app id with a GET built by BaseNetController's request builder. On
 * success it forwards the response to the caller's listener and saves the text through TokenStore.
 * The controller is itself the success listener, so requestConfig must store responseListener
 * before any response arrives. A second request replaces the stored listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class JsonConfigController extends BaseNetController implements Response.Listener<JSONObject> {

    private Response.Listener<JSONObject> responseListener;

    public JsonConfigController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void requestConfig(int appId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.responseListener = listener;
        // The URL is the base from getUrl for a decrypted path, followed by a decrypted suffix and
        // then appId as decimal text.
        String url = getUrl(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + appId;
        try {
            // An empty JSON body is attached even though the method is GET.
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(this)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            // Exceptions from building or sending are logged and swallowed; errorListener is not
            // called for them.
            LogUtils.loge(StringDecryptor.decrypt(""), e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // The caller is notified first and the response saved afterwards. A null response still
        // reaches the listener but is not saved.
        if (responseListener != null) {
            responseListener.onResponse(response);
        }

        String json = "";
        if(response != null){
            json = response.toString();
        }
        // Only a non-empty string is saved; an empty object serializes as "{}" and is still
        // stored.
        if(!TextUtils.isEmpty(json)){
            TokenStore.getInstance(mContext).saveToken(json);
        }
    }
}
