/*
 * Singleton network controller that posts event reports to the commerce host. The holder class
 * creates the single instance on the first getInstance call, using the SDK application.
 * reportEvent assembles a JSON body of event name, optional cdid and context. It sends the body
 * with method 1 through the base controller's request builder, and only logs the success or
 * failure.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceReportController extends BaseNetController {

    /**
     * The nested class is initialized only on the first getInstance call, so the controller is not
     * built before it is needed.
     */
    private static class InstanceHolder {

        private static final CommerceReportController instance = new CommerceReportController();
    }

    public static CommerceReportController getInstance() {
        return CommerceReportController.InstanceHolder.instance;
    }

    protected CommerceReportController() {
        super(SceneAdSdk.getApp());
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getUrl(String api) {
        // The URL is joined from the commerce host, this controller's function name and the given
        // api path.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), api);
    }

    public void reportEvent(String eventName, String cdid, String context){
        String url = getUrl(StringDecryptor.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(""), eventName);
            // cdid is left out when it is null or empty. context is put unconditionally, but a
            // null value drops that key, because JSONObject.put with null removes the mapping.
            if(!TextUtils.isEmpty(cdid)){
                jsonObject.put(StringDecryptor.decrypt(""), cdid);
            }

            jsonObject.put(StringDecryptor.decrypt(""), context);

            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success((result) -> {
                        LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    })
                    .Fail((error) -> {
                        LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                    }).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
