/*
 * Builds a bid request for one video impression sized to the app's screen, with details of the
 * host app, the device and a buyer. The request is serialized with fastjson and posted through the
 * SDK's secured network request to a URL made from a host and two path parts. The parsed response,
 * or the error message, goes to the caller's listener. One lazily created instance, built on the
 * SDK's application context, is shared through getInstance.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigController extends BaseNetController {

    /**
     * The JVM initializes InstanceHolder on the first call, so the single instance is created once
     * without explicit locking.
     */
    public static AdConfigController getInstance() {
        return AdConfigController.InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once; the result arrives only through the listener, on whatever thread the
     * request library uses for its callbacks.
     */
    public final void requestAdConfig(String appId, String tagId, String buyerId, ICommonRequestListener<BidResponse2> listener) {
        BidRequest2 requestObj = new BidRequest2();
        ArrayList<BidRequest2.Impression> impressions = new ArrayList<>();

        BidRequest2.Impression impression = new BidRequest2.Impression();
        impression.bidFloorCurrency = StringDecryptor.decrypt("");
        BidRequest2.Impression.Video video = new BidRequest2.Impression.Video();
        // The impression's video size uses the app's usable screen area, while the device height
        // below uses the full screen height.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        impression.tagId = tagId;
        impressions.add(impression);
        requestObj.impressions = impressions;

        BidRequest2.App app = new BidRequest2.App();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.appName = AppUtils.getAppName();
        requestObj.app = app;

        BidRequest2.Device device = new BidRequest2.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the network type to a numeric connection code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5 and
        // 4G 6. Any other type, including none or unknown, gives 0, and code 3 is never produced.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // The advertisingId field carries the value Machine returns as the device IMEI.
        device.advertisingId = Machine.getIMEI(SceneAdSdk.getApp());
        BidRequest2.Device.Geo geo = new BidRequest2.Device.Geo();
        geo.country = StringDecryptor.decrypt("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecryptor.decrypt("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecryptor.decrypt("");
        device.language = StringDecryptor.decrypt("");
        BidRequest2.Device.DeviceExt deviceExt = new BidRequest2.Device.DeviceExt();
        // OAID and Android ID travel in the device extension, next to the IMEI above.
        deviceExt.oaid = SceneAdSdk.getMdidInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApp());
        device.deviceExt = deviceExt;
        requestObj.device = device;

        BidRequest2.ExtInfo extInfo = new BidRequest2.ExtInfo();
        extInfo.buyerId = buyerId;
        requestObj.extInfo = extInfo;

        // The URL comes from NetSeverUtils with the third host rather than from the base
        // controller's getUrl, so getFunName plays no part in this request.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(),
                        StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        try {
            // The request goes through a string because fastjson does the serialization while the
            // request builder takes an org.json JSONObject. The JSON keys follow fastjson's naming
            // for the BidRequest2 fields.
            String json = JSON.toJSONString(requestObj);
            JSONObject jsonObject = new JSONObject(json);
            SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(response -> {
                        // The response is mapped onto BidResponse2 only on the success path; the
                        // fail path passes nothing but the error's message text.
                        BidResponse2 responObj = JSON.parseObject(response.toString(), BidResponse2.class);
                        listener.onSuccess(responObj);
                    })
                    .Fail(error -> {
                        listener.onFail(error.getMessage());
                    }).build();
            securityNetRequest.request();

        } catch (JSONException e) {
        }
    }


    /**
     * The constructor is private so instances come only from the holder. It passes the application
     * context, so the singleton keeps no Activity alive.
     */
    private AdConfigController() {
        super(SceneAdSdk.getApp());
    }

    @Override
    protected String getFunName() {
        // Returns null; requestAdConfig builds its full URL itself and does not use this value.
        return null;
    }

    private static class InstanceHolder {
        private static final AdConfigController INSTANCE = new AdConfigController();
    }

}
