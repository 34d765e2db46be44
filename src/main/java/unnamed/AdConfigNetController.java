/*
 * Singleton network controller that posts a product-info request and reports the parsed BidResult
 * through a callback. requestPrdInfo fills a PrdRequestBody whose autoCipher list holds one string
 * joined from the SDK product id, the ad code and the port. It serializes the body with fastjson
 * and sends it as a JSON POST through SecurityNetRequest to a URL on host3. The response is parsed
 * back into BidResult, and both a null parse and a request error go to onFail.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdConfigNetController extends BaseNetController {

    public static AdConfigNetController getInstance() {
        // The holder class defers building the instance, and the Application context it needs,
        // until the first call; class initialization ensures only one instance is made.
        return Holder.INSTANCE;
    }

    /**
     * productId fills prdId, while the joined cipher string uses SceneAdSdk.getPrdid instead.
     */
    public final void requestPrdInfo(String productId, String adCode, String port, final ICommonRequestListener<BidResult> callback) {
        PrdRequestBody body = new PrdRequestBody();
        body.prdId = productId;
        List<String> params = new ArrayList<>();
        body.autoCipher = params;
        params.add(StringDecryptor.decrypt("") + SceneAdSdk.getPrdid() + StringDecryptor.decrypt("") + adCode + StringDecryptor.decrypt("") + port);

        String requestUrl = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        try {
            // If the JSON conversion or request building throws, the exception is swallowed and
            // neither callback method runs.
            JSONObject requestJson = new JSONObject(JSON.toJSONString(body));
            SecurityNetRequest.requestBuilder(mContext).Url(requestUrl).Json(requestJson).Method(Request.Method.POST)
                    .Success(response -> {
                        BidResult result = JSON.parseObject(response.toString(), BidResult.class);
                        // A null parse is reported through onFail with a fixed message, so
                        // onSuccess never receives null.
                        if (result == null) {
                            callback.onFail(StringDecryptor.decrypt(""));
                        } else {
                            callback.onSuccess(result);
                        }
                    }).Fail(error -> callback.onFail(error.getMessage())).build().request();
        } catch (Exception e) {
        }
    }

    @Override
    protected String getFunName() {
        return null;
    }

    private AdConfigNetController() {
        super(SceneAdSdk.getApp());
    }

    private static class Holder {
        private static final AdConfigNetController INSTANCE = new AdConfigNetController();
    }
}
