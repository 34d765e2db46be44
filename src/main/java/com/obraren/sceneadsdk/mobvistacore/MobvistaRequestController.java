/*
 * Builds a bid request for one impression from the placement info, the screen or banner container
 * size, device details, hashed device identifiers and the buyer uid. It serializes the request
 * with fastjson and posts it as JSON through SecurityNetRequest to the host from
 * NetSeverUtils.getHost3. A successful response is parsed into BidResponse for the caller's
 * listener, and a failure passes on the Volley error message. One instance, bound to the SDK
 * application, is shared by all callers.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BidRequest;
import unnamed.BidResponse;

public class MobvistaRequestController extends BaseNetController {

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final MobvistaRequestController INSTANCE = new MobvistaRequestController();
    }

    public static MobvistaRequestController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private MobvistaRequestController() {
        super(SceneAdSdk.getApp());
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public final void requestAds(String appId, AdWorkerParams adWorkerParams, AdSourceType sourceType, String placementInfo, String buyerUid, ICommonRequestListener<BidResponse> listener) {
        BidRequest bidRequest = new BidRequest();
        BidRequest.Impression impression = new BidRequest.Impression();
        // placementInfo must not be null. With fewer than two parts, placementId and tagId stay
        // unset, and parts after the second are ignored: "a", "b", "c" yields a and b.
        String[] split = placementInfo.split(StringDecryptor.decrypt(""));
        if (split.length > 1) {
            impression.placementId = split[0];
            impression.tagId = split[1];
        }
        impression.displayManagerVersion = StringDecryptor.decrypt("");
        impression.bidFloor = StringDecryptor.decrypt("");
        impression.bidFloorCurrency = StringDecryptor.decrypt("");
        // Only banner requests get a banner object; other source types send the impression without
        // one.
        if (sourceType == AdSourceType.BANNER) {
            BidRequest.Impression.Banner banner = new BidRequest.Impression.Banner();
            // Defaults to the app screen width with a height of one third of it, for example 1080
            // gives 360. The container's size replaces this only when both of its sides are
            // positive, that is, after layout.
            int width = ScreenUtils.getAppScreenWidth();
            banner.width = width;
            banner.height = width / 3;
            if (adWorkerParams != null) {
                ViewGroup bannerContainer = adWorkerParams.getBannerContainer();
                if (bannerContainer != null) {
                    int containerWidth = bannerContainer.getWidth();
                    int containerHeight = bannerContainer.getHeight();
                    if (containerWidth > 0 && containerHeight > 0) {
                        banner.width = containerWidth;
                        banner.height = containerHeight;
                    }
                }
            }
            impression.banner = banner;
        }
        List<BidRequest.Impression> impressionList = new ArrayList<>();
        impressionList.add(impression);
        bidRequest.impressions = impressionList;
        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.extension = new BidRequest.App.AppExtension();
        bidRequest.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecryptor.decrypt("");
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecryptor.decrypt("");
        // mccmnc is set only when the SIM operator matches one of the three compared names;
        // otherwise it stays unset.
        String simOperatorByMnc = PhoneUtils.getSimOperatorByMnc();
        if (simOperatorByMnc.equals(StringDecryptor.decrypt(""))) {
            device.mccmnc = StringDecryptor.decrypt("");
        } else if (simOperatorByMnc.equals(StringDecryptor.decrypt(""))) {
            device.mccmnc = StringDecryptor.decrypt("");
        } else if (simOperatorByMnc.equals(StringDecryptor.decrypt(""))) {
            device.mccmnc = StringDecryptor.decrypt("");
        }
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        if (type != NetworkUtils.NetworkType.NETWORK_ETHERNET && type != NetworkUtils.NetworkType.NETWORK_WIFI && type != NetworkUtils.NetworkType.NETWORK_2G && type != NetworkUtils.NetworkType.NETWORK_3G) {
            NetworkUtils.NetworkType fallbackType = NetworkUtils.NetworkType.NETWORK_4G;
        }
        // ifa and the two device id hashes all derive from the same IMEI value, and the hashes are
        // filled in only when that value is non-empty.
        device.ifa = Machine.getIMEI(SceneAdSdk.getApp());
        String imei = Machine.getIMEI(SceneAdSdk.getApp());
        if (!TextUtils.isEmpty(imei)) {
            device.didSha1 = EncryptUtils.encryptSHA1ToString(imei);
            device.didMd5 = EncryptUtils.encryptMD5ToString(imei);
        }
        // The Android ID is sent only as SHA-1 and MD5 hex digests, and only when it is non-empty.
        String androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApp());
        if (!TextUtils.isEmpty(androidId)) {
            device.dpidSha1 = EncryptUtils.encryptSHA1ToString(androidId);
            device.dpidMd5 = EncryptUtils.encryptMD5ToString(androidId);
        }
        bidRequest.device = device;
        BidRequest.User user = new BidRequest.User();
        user.buyerUid = buyerUid;
        bidRequest.auctionType = 1;
        bidRequest.user = user;
        try {
            String url = getUrl(StringDecryptor.decrypt(""));
            // The bean is serialized with fastjson and re-parsed into an org.json object, because
            // the request builder takes a JSONObject.
            JSONObject param = new JSONObject(JSON.toJSONString(bidRequest));
            // The listener must be non-null because both callbacks call it. On success the
            // response text is mapped onto BidResponse; on failure the listener gets getMessage(),
            // which may be null.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(param)
                    .Method(Request.Method.POST)
                    .Success(object -> listener.onSuccess(JSON.parseObject(object.toString(), BidResponse.class)))
                    .Fail(volleyError -> listener.onFail(volleyError.getMessage()))
                    .build().request();
        } catch (JSONException e) {
        }
    }

}
