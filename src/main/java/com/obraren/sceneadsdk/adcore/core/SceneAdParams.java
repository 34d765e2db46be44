/*
 * Holds the settings the ad SDK is started with: product and channel ids, per-platform app ids and
 * keys, feature switches and host callbacks. Instances come from builder(), whose methods write
 * fields of one object that build() returns as is, so calling build() twice yields the same
 * instance and later builder calls still change it. A few values also have setters that work after
 * build. Per-platform key lists live in keysByAdSource, filled in memory by setAppKeysByAdSource
 * or from shared preferences by loadPairsFromSP, and read back case-insensitively by
 * getKeysByAdSource.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AidListener;
import unnamed.PrejudgeNatureListener;
import unnamed.ResultCallback4;
import unnamed.VoidCallback;

/**
 * 广告 SDK 初始化参数：产品、渠道、各广告平台的 id、开关与回调，由 {@link #builder()} 构建
 */
public class SceneAdParams {
    /** 保存各广告平台 id 的配置文件名，每个平台一个 key */
    private static final String SOURCE_KEYS_PREFS = "scene_ad_source_keys";

    private String activityChannel;
    private String adTalkAppKey;
    private String appPackageName;
    private String baiduAppId;
    private String bingomobiAppId;
    private String channel;
    private String csjAppId;
    private String csjGameAppId;
    private String csjMediationAppId;
    private String gdtAppId;
    private String hongYiAppId;
    private String inmobiAppId;
    private String iqiyiAppId;
    private String kleinAppId;
    private String kuaiShouAppId;
    private String listenUsageTimeActivityFullName;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String mustangAppId;
    private String oneWayAppId;
    private String oppoAppId;
    private String plbAppKey;
    /**
     * Written by the builder's productId and read through getPrdid.
     */
    private String prdid;
    private String rewardUnit;
    private String shuMengAppKey;
    private String shumeiAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String tongWanAppKey;
    private String tuiaAppKey;
    private String umAppKey;
    private String umAppSecret;
    private String userIdentify;
    private String vivoAppId;
    private String vloveplayerApiKey;
    private String vloveplayerAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String wxAppId;
    /**
     * Switches in this block start false except enableInnerAttribution and needInitOaid, which
     * start true.
     */
    private boolean canWriteLogFile;
    private boolean debug;
    private boolean enableAidRiskManagement;
    private boolean enableInnerAttribution = true;
    private boolean enableInnerTrack;
    private boolean enableLocationAttribution;
    private boolean enablePlugin;
    private boolean existsLoginModule;
    private boolean forceNatureUser;
    private boolean needInitOaid = true;
    private boolean needRequestIMEI;
    private boolean supportGroupPackages;
    private int flags;
    /**
     * Defaults to 1; the builder's netMode overwrites it.
     */
    private int netMode = 1;
    private int privacyDialogStyle;
    private int privacyMode;
    /**
     * Defaults to -1, while netMode starts at 1 and the other int fields at 0.
     */
    private int maxAdCacheMinute = -1;
    private AidListener aidListener;
    private ResultCallback<Boolean> auditModeHandler;
    private PrejudgeNatureListener customAttributionController;
    private Runnable gotoLoginHandler;
    private Class<?> launchPageChecker;
    private LogConfigE[] logConfig;
    private Class<? extends Activity> mainActivityClass;
    private List<String> privacyActivityChannel;
    private VoidCallback privacyPolicyListener;
    /**
     * Written by the builder's networkParamsProvider and read through getRequestHeaderHandler.
     */
    private RequestHeaderProvider requestHeaderHandler;
    /**
     * Written by the builder's selfInitCheck and replaceable after build through
     * setRequestXmossHandler.
     */
    private SceneAdSdk.ReadyCallback requestXmossHandler;
    private ResultCallback4 shumengInitListener;
    private String domain;
    private String appVersion;
    private String appId;
    private String appKey;
    private String appToken;
    private String configKey;
    private String currentChannel;
    private String productName;
    private String appName;
    private String businessId;
    private String switchCache;
    private String userId;
    private String deviceId;
    private String userTag;
    private String agreementUrl;
    private String notificationContent;
    private String serviceName;
    private String serviceDesc;
    private boolean hostApp;
    private boolean rewardRepeatable;
    private boolean dataSecurity;
    private boolean sameSeriesCheck;
    private int appVersionCode;
    /**
     * A class object stored as given; nothing here checks what type it names.
     */
    private Class<?> beforeLogoutHint;
    /**
     * The builder's tagList stores the caller's own list reference, so the caller's later edits
     * show through here.
     */
    private List<String> tagList;
    /**
     * Per-platform id lists keyed by the upper-cased platform name, such as CSJ; the field is
     * final, so entries are only added or replaced in place. It is a plain HashMap with no
     * locking, so writes from several threads need outside synchronization.
     */
    private final Map<String, List<String>> keysByAdSource = new HashMap<>();

    /**
     * Each call gives a fresh Builder wrapping a new SceneAdParams with default values.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getShuMengAppKey() {
        return shuMengAppKey;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public boolean isEnablePlugin() {
        return enablePlugin;
    }

    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public int getFlags() {
        return flags;
    }

    public int getNetMode() {
        return netMode;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public AidListener getAidListener() {
        return aidListener;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public PrejudgeNatureListener getCustomAttributionController() {
        return customAttributionController;
    }

    public Runnable getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public Class<?> getLaunchPageChecker() {
        return launchPageChecker;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this configuration.
     */
    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Returns the stored list itself, not a copy; null unless it was set.
     */
    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public VoidCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /**
     * Lets the listener be set or replaced on an already-built object.
     */
    public void setPrivacyPolicyListener(VoidCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public SceneAdSdk.ReadyCallback getRequestXmossHandler() {
        return requestXmossHandler;
    }

    /**
     * Overwrites whatever selfInitCheck stored through the builder.
     */
    public void setRequestXmossHandler(SceneAdSdk.ReadyCallback requestXmossHandler) {
        this.requestXmossHandler = requestXmossHandler;
    }

    public ResultCallback4 getShumengInitListener() {
        return shumengInitListener;
    }

    /**
     * Null unless domain was passed to the builder.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Null unless appName was passed to the builder.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 0 unless appVersionCode was passed to the builder.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    /** 已保存的某广告平台的 id（app id、key、secret），没有则为 null */
    public List<String> getKeysByAdSource(String sourceType) {
        // Upper-casing the lookup matches how entries are stored, so csj, Csj and CSJ find the
        // same list; a null type returns null instead of throwing, an unknown type also returns
        // null, and the stored list itself is returned, so edits to it change the map's entry.
        return sourceType == null ? null : keysByAdSource.get(sourceType.toUpperCase());
    }

    /** 参数中某广告平台的 id（app id、key） */
    public void setAppKeysByAdSource(String sourceType, String... keys) {
        // Replaces any list already stored for the platform, e.g. ("csj", "id1", "key1") stores
        // [id1, key1] under CSJ; the ArrayList copy makes the entry growable and detached from the
        // varargs array, and a null sourceType throws NullPointerException from toUpperCase.
        keysByAdSource.put(sourceType.toUpperCase(), new ArrayList<>(Arrays.asList(keys)));
    }

    /** 读取已保存的各广告平台 id，以平台名为 key、逗号分隔 */
    public void loadPairsFromSP() {
        // Without a context from SceneAdSdk.getApp() nothing is read, and the map keeps only what
        // setAppKeysByAdSource put there.
        Context context = SceneAdSdk.getApp();
        if (context == null) {
            return;
        }
        // MODE_PRIVATE opens the app-private preference file named by SOURCE_KEYS_PREFS; a file
        // with no entries leaves the loop with nothing to add.
        SharedPreferences sp = context.getSharedPreferences(SOURCE_KEYS_PREFS, Context.MODE_PRIVATE);
        // Entries loaded here overwrite in-memory lists with the same upper-cased key, and file
        // keys that differ only by case collapse to one, the kept one depending on the order
        // getAll yields them.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            Object value = entry.getValue();
            // Non-string values and empty strings are skipped, so such a platform keeps any list
            // it already had.
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                // Splits on commas: "id1,key1" becomes [id1, key1], "id1,key1," gives the same two
                // items because String.split drops trailing empty strings, while "id1,,key1" keeps
                // an empty middle item.
                keysByAdSource.put(entry.getKey().toUpperCase(), new ArrayList<>(Arrays.asList(((String) value).split(","))));
            }
        }
    }

    /**
     * Accumulates settings straight into one SceneAdParams; each method returns this for chaining
     * and validates nothing, so null or empty values are stored as given.
     */
    public static class Builder {
        /**
         * The single instance every builder method writes and build() hands out; a second build()
         * returns this same object, not a copy.
         */
        private final SceneAdParams p = new SceneAdParams();

        public Builder isDebug(boolean value) {
            p.debug = value;
            return this;
        }

        /**
         * Overrides the default of 1.
         */
        public Builder netMode(int value) {
            p.netMode = value;
            return this;
        }

        public Builder channel(String value) {
            p.channel = value;
            return this;
        }

        /**
         * Stored in prdid, read back through getPrdid.
         */
        public Builder productId(String value) {
            p.prdid = value;
            return this;
        }

        public Builder domain(String value) {
            p.domain = value;
            return this;
        }

        public Builder appVersion(String value) {
            p.appVersion = value;
            return this;
        }

        public Builder appId(String value) {
            p.appId = value;
            return this;
        }

        public Builder appKey(String value) {
            p.appKey = value;
            return this;
        }

        public Builder appToken(String value) {
            p.appToken = value;
            return this;
        }

        public Builder configKey(String value) {
            p.configKey = value;
            return this;
        }

        public Builder currentChannel(String value) {
            p.currentChannel = value;
            return this;
        }

        public Builder productName(String value) {
            p.productName = value;
            return this;
        }

        public Builder appName(String value) {
            p.appName = value;
            return this;
        }

        public Builder businessId(String value) {
            p.businessId = value;
            return this;
        }

        public Builder switchCache(String value) {
            p.switchCache = value;
            return this;
        }

        public Builder userId(String value) {
            p.userId = value;
            return this;
        }

        public Builder deviceId(String value) {
            p.deviceId = value;
            return this;
        }

        public Builder userTag(String value) {
            p.userTag = value;
            return this;
        }

        public Builder agreementUrl(String value) {
            p.agreementUrl = value;
            return this;
        }

        public Builder notificationContent(String value) {
            p.notificationContent = value;
            return this;
        }

        public Builder serviceName(String value) {
            p.serviceName = value;
            return this;
        }

        public Builder serviceDesc(String value) {
            p.serviceDesc = value;
            return this;
        }

        public Builder appVersionCode(int value) {
            p.appVersionCode = value;
            return this;
        }

        public Builder hostApp(boolean value) {
            p.hostApp = value;
            return this;
        }

        public Builder rewardRepeatable(boolean value) {
            p.rewardRepeatable = value;
            return this;
        }

        public Builder dataSecurity(boolean value) {
            p.dataSecurity = value;
            return this;
        }

        public Builder sameSeriesCheck(boolean value) {
            p.sameSeriesCheck = value;
            return this;
        }

        /**
         * Stored in requestHeaderHandler, read back through getRequestHeaderHandler.
         */
        public Builder networkParamsProvider(RequestHeaderProvider value) {
            p.requestHeaderHandler = value;
            return this;
        }

        public Builder beforeLogoutHint(Class<?> value) {
            p.beforeLogoutHint = value;
            return this;
        }

        public Builder tagList(List<String> value) {
            p.tagList = value;
            return this;
        }

        /**
         * Stored in requestXmossHandler; setRequestXmossHandler on the built object can later
         * replace it.
         */
        public Builder selfInitCheck(SceneAdSdk.ReadyCallback value) {
            p.requestXmossHandler = value;
            return this;
        }

        /**
         * Returns the object the builder methods wrote to; no defaults are filled in and nothing
         * is checked, so unset strings stay null.
         */
        public SceneAdParams build() {
            return p;
        }
    }
}
