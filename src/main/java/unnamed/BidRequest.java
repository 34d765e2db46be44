/*
 * Plain data model for a bid request, serialized by fastjson. Each public field goes out under the
 * key given in its @JSONField annotation, not under its Java name, so a field can be renamed
 * freely while the key strings must stay exactly as written. A request nests one App, one User and
 * one Device, plus a list of Impression objects, and each impression can carry a Banner size.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

import java.util.List;

public class BidRequest {

    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "user")
    public User user;

    /**
     * auctionType is a primitive int, so it is always written, as 0 when never set, instead of
     * being left out like an unset object field.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "device")
    public Device device;


    /**
     * 设备信息对象
     */
    public static class Device {
        @Nullable
        @JSONField(name = "os")
        public String os = StringDecryptor.decrypt("");

        @Nullable
        @JSONField(name = "osv")
        public String osVersion;

        @Nullable
        @JSONField(name = "model")
        public String model;

        @Nullable
        @JSONField(name = "make")
        public String make;

        /**
         * width and height are primitives, so both keys always appear, holding 0 until real values
         * are assigned.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @Nullable
        @JSONField(name = "language")
        public String language;

        @Nullable
        @JSONField(name = "mccmnc")
        public String mccmnc;

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "didmd5")
        public String didMd5;

        @JSONField(name = "didsha1")
        public String didSha1;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        /**
         * The key string is written exactly as given here, including its capital first letter.
         */
        @JSONField(name = "Dpidsha1")
        public String dpidSha1;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;
    }

    /**
     * 曝光信息对象
     */
    public static class Impression {

        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        /**
         * The floor is sent as whatever text is stored here, and its currency goes separately
         * under "bidfloorcur".
         */
        @JSONField(name = "bidfloor")
        public String bidFloor;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "banner")
        public Banner banner;

        @JSONField(name = "placement_id")
        public String placementId;

        /**
         * 广告位尺寸对象
         */
        public static class Banner {

            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;
        }
    }

    /**
     * APP信息对象
     */
    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String version;

        @Nullable
        @JSONField(name = "ext")
        public AppExtension extension;

        /**
         * AppExtension has no fields, so a set extension serializes as an empty object. Left null,
         * fastjson's default settings omit the "ext" key.
         */
        public static class AppExtension {
        }
    }

    /**
     * 用户信息对象
     */
    public static class User {
        @JSONField(name = "buyeruid")
        public String buyerUid;
    }
}
