/*
 * Sends reports to a server endpoint whose URL combines the NetSeverUtils host, this controller's
 * function name and a per-call key. uploadUserAgent posts the web and HTTP user-agent strings
 * through SecurityNetRequest, and the caller's listeners receive the result. uploadLoadResult
 * posts a result code and message and only logs the outcome. Exceptions raised while building
 * either request are printed and swallowed, so no request is sent and no listener is called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 上传网络的controller
 *
 */
public class ReportNetController extends BaseNetController {

    public ReportNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getUrl(String key) {
        // The key selects the specific path under this controller's function name on the host.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), key);
    }

    public void uploadUserAgent(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(StringDecryptor.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            String web = Machine.getUserAgentWeb();
            String http = Machine.getUserAgentHttp();
            // Each user agent is URL-encoded and added only when non-empty, so the JSON body may
            // carry one, both or neither.
            if (!TextUtils.isEmpty(web)) {
                jsonObject.put(StringDecryptor.decrypt(""), URLEncoder.encode(web));
            }
            if (!TextUtils.isEmpty(http)) {
                jsonObject.put(StringDecryptor.decrypt(""), URLEncoder.encode(http));
            }
            SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build();
            securityNetRequest.request();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void uploadLoadResult(int resultCode, String resultMsg) {
        String url = getUrl(StringDecryptor.decrypt(""));
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(StringDecryptor.decrypt(""), resultCode);
            requestJson.put(StringDecryptor.decrypt(""), resultMsg);
            // Uses the base class's requestBuilder rather than SecurityNetRequest, and both
            // success and failure are only logged.
            requestBuilder()
                    .Url(url)
                    .Json(requestJson)
                    .Success(response -> LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + resultCode + StringDecryptor.decrypt("") + resultMsg + StringDecryptor.decrypt("")))
                    .Fail(error -> LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage()))
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
