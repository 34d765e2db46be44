/*
 * Defines the JSON shape of an ad bid request. fastjson's JSONField maps each Java field to a
 * short wire key such as "imp", "cur" or "ext". The root holds a request id, a list of
 * impressions, app and device objects, optional currencies and an extension block. Nested static
 * classes mirror the nested JSON objects one to one. Boxed Boolean and Integer fields can be left
 * null, while int fields default to 0 when unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

import java.util.List;

/**
 * 广告竞价请求数据
 */
public class BidRequest2 {

    /**
     * 请求 id
     */
    @JSONField(name = "id")
    public String requestId;

    /**
     * 广告位信息
     */
    @JSONField(name = "imp")
    public List<BidRequest2.Impression> impressions;

    /**
     * 应用信息
     */
    @JSONField(name = "app")
    public BidRequest2.App app;

    /**
     * 设备信息
     */
    @JSONField(name = "device")
    public BidRequest2.Device device;

    /**
     * 期待的出价货币
     */
    @Nullable
    @JSONField(name = "cur")
    public List<String> currencies;

    /**
     * 扩展信息
     */
    @JSONField(name = "ext")
    public BidRequest2.ExtInfo extInfo;

    /**
     * Extension block sent as the root "ext" object. Its Boolean fields are boxed so an unknown
     * capability can stay null rather than false.
     */
    public static class ExtInfo {
        /**
         * 开屏是否支持缩小
         */
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportsSplashZoomout;

        /**
         * Sent as "buyer_id"; unlike the other extension fields it carries no Nullable mark.
         */
        @JSONField(name = "buyer_id")
        public String buyerId;

        /**
         * Sent as "wx_installed"; left null when the value is not set.
         */
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        /**
         * 是否支持h265
         */
        @Nullable
        @JSONField(name = "support_h265")
        public Boolean supportsH265;

        /**
         * opensdk 版本
         */
        @Nullable
        @JSONField(name = "opensdk_ver")
        public String openSdkVersion;
    }

    /**
     * Describes the requesting app. bundle and appId carry no Nullable mark, while appName may be
     * null.
     */
    public static class App {

        /**
         * 包名
         */
        @JSONField(name = "bundle")
        public String bundle;

        /**
         * App 的名字
         */
        @JSONField(name = "name")
        @Nullable
        public String appName;

        /**
         * Uses the wire key "id", the same key as the root request id, but inside the "app"
         * object.
         */
        @JSONField(name = "id")
        public String appId;
    }

    /**
     * Device description sent as "device". width, height and connectionType are primitive ints and
     * default to 0 if never set, and os starts from a decrypted constant instead of null.
     */
    public static class Device {

        /**
         * 用户客户端窗口的宽度
         */
        @JSONField(name = "w")
        public int width;

        /**
         * 用户客户端窗口尺寸高度
         */
        @JSONField(name = "h")
        public int height;

        /**
         * 广告标识
         */
        @JSONField(name = "ifa")
        public String advertisingId;

        /**
         * 设备扩展信息
         */
        @JSONField(name = "ext")
        public DeviceExt deviceExt;

        /**
         * IPv4 地址
         */
        @JSONField(name = "ip")
        public String ip;

        /**
         * ipv6
         */
        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * 设备类型
         */
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        /**
         * 操作系统
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecryptor.decrypt("");

        /**
         * 操作系统版本
         */
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * 设备品牌
         */
        @JSONField(name = "make")
        @Nullable
        public String make;

        /**
         * 设备型号
         */
        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * 网络连接类型
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        /**
         * User-Agent
         */
        @JSONField(name = "ua")
        public String userAgent;

        /**
         * 设备地理位置
         */
        @JSONField(name = "geo")
        @Nullable
        public Device.Geo geo;

        /**
         * Optional device language, sent as "language".
         */
        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * Device-level extension, nested as "ext" inside "device"; it is separate from the root
         * ExtInfo.
         */
        public static class DeviceExt {

            @JSONField(name = "oaid")
            public String oaid;

            /**
             * Of the three DeviceExt fields, only timeZone is marked Nullable.
             */
            @Nullable
            @JSONField(name = "time_zone")
            public String timeZone;

            @JSONField(name = "android_id")
            public String androidId;
        }

        /**
         * Location nested under "geo". Latitude and longitude are carried as strings, not numbers.
         */
        public static class Geo {

            /**
             * 设备所在国家
             */
            @JSONField(name = "country")
            public String country;

            @JSONField(name = "lat")
            public String latitude;

            /**
             * The wire key is "long", a Java keyword, so the field needs a different Java name.
             */
            @JSONField(name = "long")
            public String longitude;
        }
    }

    /**
     * One ad slot in the "imp" list. tagId names the slot, and impId identifies the impression
     * within this request.
     */
    public static class Impression {

        /**
         * 广告位Id
         */
        @JSONField(name = "tagid")
        public String tagId;

        /**
         * 视频广告位信息
         */
        @JSONField(name = "video")
        @Nullable
        public BidRequest2.Impression.Video video;

        @JSONField(name = "id")
        public String impId;

        /**
         * Currency code for the bid floor, sent as "bidfloorcur".
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        /**
         * Video slot limits. The duration bounds are boxed Integers so either bound can be
         * omitted; width and height default to 0.
         */
        public static class Video {

            /**
             * 最短时长
             */
            @JSONField(name = "minduration")
            public @Nullable
            Integer minDuration;

            /**
             * Upper duration bound, paired with minDuration above.
             */
            @JSONField(name = "maxduration")
            public @Nullable
            Integer maxDuration;

            /**
             * 视频宽度
             */
            @JSONField(name = "w")
            public int width;

            /**
             * 视频高度
             */
            @JSONField(name = "h")
            public int height;
        }
    }

}
