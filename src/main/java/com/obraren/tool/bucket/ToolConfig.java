/*
 * Holds the tool module's settings: every field is private with only a getter, and apart from the
 * constructor's defaults only ConfigBuilder.build writes them. The builder starts from its own
 * defaults and collects values through chained setters that each return the same builder. build
 * copies them into a new ToolConfig, fills fallbackText from description when it is empty, and
 * sets the global DebugSwitch and LogUtils2 flags from debugEnabled. ToolBootstrap.init keeps the
 * result for getConfig.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.LogUtils2;

import java.util.List;

import unnamed.AdapterFactory;
import unnamed.EventCallback2;
import unnamed.ParserConfig;

/**
 * Tool module configuration, created through {@link ConfigBuilder}.
 */
public class ToolConfig {
    private String deviceId;
    /**
     * Set only in the constructor; build does not copy a value into it, so getTipText returns what
     * the constructor assigned.
     */
    private String tipText;
    private boolean debugEnabled;

    /**
     * NonNull is only an annotation here: build copies the builder's value, which is null unless
     * setActivityClass was called.
     */
    @NonNull
    private Class<?> activityClass;

    private String deeplink;

    private String channel;

    /**
     * The builder defaults this to an empty string, so it stays non-null unless setChannelId is
     * handed null.
     */
    @NonNull
    private String channelId;

    private AdapterFactory adapterFactory;

    private String appName;

    /**
     * Filled from the builder's setEntryClass value; null if that setter was never called.
     */
    @NonNull
    private Class<?> loaderConfig;
    private boolean logEnabled;
    private ParserConfig parserConfig;

    private EventCallback2 loader;

    private String serverUrl;

    /**
     * The field default of 0 never survives build, which always copies the builder's pageSize,
     * starting at 1.
     */
    private int pageSize;
    private String titleText;
    /**
     * Replaced in build by the builder's shareUrl, so this initializer only matters for a
     * ToolConfig created without the builder.
     */
    private String shareUrl = StringDecryptor.decrypt("");
    private String iconUrl = StringDecryptor.decrypt("");

    private String subtitle;

    private String description = "";

    /**
     * After build this holds the builder's fallbackText, or the description when that was null or
     * empty.
     */
    private String fallbackText = "";
    private String extra;
    private boolean fullscreen;

    private int retryLimit;

    /**
     * build assigns the builder's list reference directly, so the config and its builder share one
     * list object.
     */
    private List<Class<?>> interceptors;

    private String cacheDir;
    private boolean nightMode;

    private String tokenPrefix = "";

    private String label;

    private String host;
    private String apiKey;

    private String pageTitle = "";

    private String footer = "";

    private String token;
    private String hintText = StringDecryptor.decrypt("");
    private String summary = "";

    private String mainTag;

    private String bodyText;
    private String note;
    private int maxRetries;

    private String userAgent;
    private String cookie;
    private Object payload;
    private boolean splashShown;
    private String bannerText;
    private String prefix;
    private boolean enabled;
    private boolean activationDisabled;
    // values the providers hand out that the app's start sets none of
    private String userId, brand, macAddress, osVersion, appId, appSecret, sessionId, adUnitId, adNative, bidToken;
    private String modeZeroApiUrl, defaultH5Url, modeZeroH5Url, clientParam, clientExtraParam, xpValue, vmValue;
    private String proxyValue, weChatAppId, weChatAppSecret;
    private String uploadUrl, configUrl, reportUrl, downloadUrl, dataServerUrl, testDataServerUrl, userProperty, umengAppKey;
    private int netMode, platformType;

    /**
     * tipText and label keep the values set here because build does not copy them, while
     * fullscreen, titleText and note are overwritten by the builder's values.
     */
    public ToolConfig() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        fullscreen = false;
        titleText = StringDecryptor.decrypt("");
        tipText = StringDecryptor.decrypt("");
        note = StringDecryptor.decrypt("");
        label = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getLabel() {
        return label;
    }

    /**
     * An empty string unless setDescription was called; it also becomes the fallback text when
     * none was given.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Null unless the builder was given a list, since the builder starts without one.
     */
    public List<Class<?>> getInterceptors() {
        return interceptors;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getTipText() {
        return tipText;
    }

    /**
     * An empty string unless setTokenPrefix was called.
     */
    public String getTokenPrefix() {
        return tokenPrefix;
    }

    /**
     * Follows setLogEnabled and is true by default; LogUtils2 is not driven by this flag but by
     * debugEnabled in build.
     */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Null unless setHost was called, because the builder gives host no default.
     */
    public String getHost() {
        return host;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public String getSummary() {
        return summary;
    }

    public EventCallback2 getLoader() {
        return loader;
    }

    public String getHintText() {
        return hintText;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getFooter() {
        return footer;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * For example, setDescription("Retry later") with no setFallbackText leaves the builder's
     * fallbackText empty, so this returns "Retry later"; adding setFallbackText("Busy") makes it
     * return "Busy".
     */
    public String getFallbackText() {
        return fallbackText;
    }

    /**
     * Null unless setSubtitle was called; the builder gives it no default.
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Always the builder's titleText after build, which is null unless setTitle was called, even
     * though the constructor assigned a value first.
     */
    public String getTitleText() {
        return titleText;
    }

    /**
     * Like getTitleText, the constructor's value is replaced in build, so this is null unless
     * setNote was called.
     */
    public String getNote() {
        return note;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** the path the debug ad-check list appends to its server (set with setExtraInfo) */
    public String getUrlSuffix() {
        return extra;
    }

    public String getUserId() {
        return userId;
    }

    public String getBrand() {
        return brand;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdNative() {
        return adNative;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getModeZeroApiUrl() {
        return modeZeroApiUrl;
    }

    public String getDefaultH5Url() {
        return defaultH5Url;
    }

    public String getModeZeroH5Url() {
        return modeZeroH5Url;
    }

    public String getClientParam() {
        return clientParam;
    }

    public String getClientExtraParam() {
        return clientExtraParam;
    }

    public String getXpValue() {
        return xpValue;
    }

    public String getVmValue() {
        return vmValue;
    }

    public String getProxyValue() {
        return proxyValue;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public String getWeChatAppSecret() {
        return weChatAppSecret;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDataServerUrl() {
        return dataServerUrl;
    }

    public String getTestDataServerUrl() {
        return testDataServerUrl;
    }

    public String getUserProperty() {
        return userProperty;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public int getNetMode() {
        return netMode;
    }

    public int getPlatformType() {
        return platformType;
    }

    /**
     * An empty string unless setServerUrl was called.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * An empty string unless setToken was called.
     */
    public String getToken() {
        return token;
    }

    /**
     * The same value was pushed into DebugSwitch and LogUtils2 when build ran, so those global
     * switches follow whichever config was built last, not necessarily this one.
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** true when the app skips device activation at start (Bootstrap) */
    public boolean isActivationDisabled() {
        return activationDisabled;
    }

    /**
     * 1 unless setPageSize changed it; the value is stored as given, without bounds checks, so 0
     * or negative numbers pass through.
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Builder for {@link ToolConfig}.
     */
    public static final class ConfigBuilder {
        private String deviceId;
        private boolean logEnabled;

        private AdapterFactory adapterFactory;

        private String serverUrl;
        private String bodyText;
        private boolean fullscreen;

        @NonNull
        private String channelId;

        private int retryLimit;

        private String token;

        private boolean debugEnabled;

        private String appName;

        /**
         * No default is assigned in the builder constructor, so this stays null until
         * setActivityClass is called.
         */
        @NonNull
        private Class<?> activityClass;

        private int pageSize;

        private String iconUrl;

        private ParserConfig parserConfig;
        private boolean nightMode;

        private String shareUrl;

        private EventCallback2 loader;

        @NonNull
        private Class<?> loaderConfig;
        private String prefix;

        private String description;
        private String extra;

        private String subtitle;
        private String pageTitle;

        private String tokenPrefix;

        private String fallbackText;

        private String cacheDir;
        private String host;
        private List<Class<?>> interceptors;

        private int maxRetries;

        private boolean splashShown;
        private String apiKey;

        private String userAgent;
        private String hintText;
        private String summary;
        private String mainTag;
        private String channel;
        private String footer;
        private String deeplink;
        private String note;
        private String loaderKey;
        private String titleText;

        /**
         * Fields not assigned here, such as host, apiKey, userAgent, subtitle, titleText, note,
         * activityClass and loaderConfig, start as null, and booleans other than logEnabled start
         * false.
         */
        public ConfigBuilder() {
            StringDecryptor.decrypt("");
            this.hintText = StringDecryptor.decrypt("");
            this.summary = "";

            this.serverUrl = "";
            // Logging is enabled by default
            this.logEnabled = true;
            this.channelId = "";

            this.pageTitle = "";
            this.shareUrl = StringDecryptor.decrypt("");

            this.footer = "";
            this.retryLimit = 0;

            this.mainTag = "";
            this.token = "";
            this.deviceId = "";
            this.appName = "";
            this.fullscreen = false;
            this.channel = "";

            this.splashShown = false;
            this.iconUrl = StringDecryptor.decrypt("");
            this.fallbackText = "";
            this.cookie = StringDecryptor.decrypt("");
            this.bodyText = "";
            this.tokenPrefix = "";
            this.description = "";
            this.extra = StringDecryptor.decrypt("");
            this.deeplink = "";
            this.pageSize = 1;
        }

        /**
         * Overwrites the default set in the constructor; build copies the value as given,
         * including null.
         */
        public ConfigBuilder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public ConfigBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public ConfigBuilder setExtraInfo(String extraInfo) {
            this.extra = extraInfo;
            return this;
        }

        public ConfigBuilder setTokenPrefix(String tokenPrefix) {
            this.tokenPrefix = tokenPrefix;
            return this;
        }

        public ConfigBuilder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public ConfigBuilder setRetryLimit(int retryLimit) {
            this.retryLimit = retryLimit;
            return this;
        }

        public ConfigBuilder setBodyText(String bodyText) {
            this.bodyText = bodyText;
            return this;
        }

        public ConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public ConfigBuilder setFooterText(String footerText) {
            this.footer = footerText;
            return this;
        }

        public ConfigBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Only affects the value read through isLogEnabled; it does not switch LogUtils2, which
         * build sets from debugEnabled.
         */
        public ConfigBuilder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public ConfigBuilder setEntryClass(@NonNull Class<?> loaderConfig) {
            this.loaderConfig = loaderConfig;
            return this;
        }

        /**
         * Also decides the global DebugSwitch and LogUtils2 state, but that is applied only when
         * build runs, not when this setter is called.
         */
        public ConfigBuilder setDebugEnabled(boolean enabled) {
            this.debugEnabled = enabled;
            return this;
        }

        public ConfigBuilder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * The NonNull annotation is not checked at runtime; a null here is copied into the config
         * as is.
         */
        public ConfigBuilder setChannelId(@NonNull String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ConfigBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public ConfigBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public ConfigBuilder setActivityClass(@NonNull Class<?> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public ConfigBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ConfigBuilder setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        /**
         * Build Tool Configuration
         *
         * @return Tool Configuration
         */
        public ToolConfig build() {
            // Each call creates a new ToolConfig, so one builder can produce several configs, and
            // later setter calls do not change configs already built.
            ToolConfig config = new ToolConfig();
            config.bodyText = this.bodyText;
            config.mainTag = this.mainTag;
            config.tokenPrefix = this.tokenPrefix;
            config.description = this.description;
            config.extra = this.extra;

            config.shareUrl = this.shareUrl;
            config.footer = this.footer;
            config.deeplink = this.deeplink;
            config.hintText = this.hintText;
            config.token = this.token;
            config.serverUrl = this.serverUrl;
            config.appName = this.appName;
            config.cookie = this.cookie;
            config.iconUrl = this.iconUrl;
            config.fallbackText = this.fallbackText;
            config.channel = this.channel;
            config.pageTitle = this.pageTitle;
            config.deviceId = this.deviceId;
            config.summary = this.summary;
            config.retryLimit = this.retryLimit;
            config.debugEnabled = this.debugEnabled;
            config.pageSize = this.pageSize;
            config.parserConfig = this.parserConfig;
            config.logEnabled = this.logEnabled;
            config.subtitle = this.subtitle;
            config.userAgent = this.userAgent;
            config.nightMode = this.nightMode;
            config.loader = this.loader;
            config.activityClass = this.activityClass;
            config.loaderConfig = this.loaderConfig;
            config.channelId = this.channelId;
            config.maxRetries = this.maxRetries;
            config.payload = this.payload;
            config.interceptors = this.interceptors;
            config.host = this.host;
            config.apiKey = this.apiKey;
            config.fullscreen = this.fullscreen;
            config.splashShown = this.splashShown;
            config.adapterFactory = this.adapterFactory;
            config.bannerText = this.bannerText;
            config.prefix = this.prefix;
            config.cacheDir = this.cacheDir;
            config.enabled = this.enabled;
            config.note = this.note;
            config.titleText = this.titleText;

            // Global side effect: ToolBootstrap.init reads DebugSwitch.isEnabled, so build has to
            // run before init for its debug-only steps to follow this flag.
            DebugSwitch.setEnabled(this.debugEnabled);
            LogUtils2.setEnabled(this.debugEnabled);
            // Without fallback text, the description is used instead
            if (TextUtils.isEmpty(this.fallbackText)) {
                // TextUtils.isEmpty treats null and an empty string alike, so
                // setFallbackText(null) and setFallbackText("") both fall back; if description is
                // also empty, the result stays empty.
                config.fallbackText = this.description;
            }
            return config;
        }

        private Object payload;

        private String bannerText;

        private boolean enabled;
        private String cookie;

        /**
         * No default is assigned for cacheDir, so getCacheDir returns null unless this is called.
         */
        public ConfigBuilder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public ConfigBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public ConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ConfigBuilder setMainTag(String mainTag) {
            this.mainTag = mainTag;
            return this;
        }

        public ConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public ConfigBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Replaces the builder's starting value of 1; the number is kept as given.
         */
        public ConfigBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ConfigBuilder setNote(String note) {
            this.note = note;
            return this;
        }

        public ConfigBuilder setLoaderKey(String loaderKey) {
            this.loaderKey = loaderKey;
            return this;
        }

        public ConfigBuilder setDeeplink(String deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        /**
         * Despite its name this fills titleText, which build copies over the constructor's value
         * and getTitleText returns.
         */
        public ConfigBuilder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        /**
         * A null or empty value here is replaced by description when build runs.
         */
        public ConfigBuilder setFallbackText(String fallbackText) {
            this.fallbackText = fallbackText;
            return this;
        }
    }
}
