/*
 * Sends a POST request to a commerce host URL built by the base controller, with a JSON body that
 * carries the current app group id. The caller's Volley success and error listeners are passed
 * through the request builder.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    CommerceNetController(Context context) {
        super(context);
        this.getClass().getSimpleName();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    void requestHostCommerce(int currentAppGroupId,
                             Response.Listener<JSONObject> success,
                             Response.ErrorListener fail) {

        // The URL comes from the base class's getHostCommerceNew, called with a decrypted path
        // argument.
        String requestUrl = getHostCommerceNew(StringDecryptor.decrypt(""));

        try {
            JSONObject requestParam = new JSONObject();
            requestParam.put(StringDecryptor.decrypt(""), currentAppGroupId);
            this.requestBuilder().Url(requestUrl).Json(requestParam).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getLocalizedMessage());
        }
    }
}
