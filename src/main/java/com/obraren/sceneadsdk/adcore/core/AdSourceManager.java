/*
 * Builds and holds the process-wide registry of ad sources. On the first getInstance call, the
 * constructor walks the platforms listed in initSources. For each one whose SceneAdParams values
 * are all non-empty, it stores a source from AdComponentLoaderFactory, or a PlaceholderAdSource
 * when the factory has none. It then reports the real ones to statistics and may initialise the
 * start-up sources. Later, registerConfiguredSources adds platforms from the remote ID config, and
 * onSourceKeysReceived fills in keys that are missing or hold placeholder or disabled sources.
 * adSourceMap and enabledSourceKeys are the shared state, and enabledSourceKeys holds keys
 * upper-cased.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.AdSourceRegistry;
import com.obraren.sceneadsdk.adcore.ad.source.DisabledAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceIdConfigManager;

public class AdSourceManager {
    /**
     * Tag for the log lines written while loading pending sources.
     */
    private static final String logTag = StringDecryptor.decrypt("");

    /**
     * Captured by the call that creates the instance; read for app settings in initSources and for
     * per-source keys in loadPendingSources.
     */
    private SceneAdParams adParams;
    /**
     * Sources by key; an entry may be a real source, a PlaceholderAdSource or another AdSource
     * type. createAndPutSource and the module-service path key their entries by getSourceType
     * instead of the requested key.
     */
    private Map<String, AdSource> adSourceMap;
    /**
     * Keys that resolved to real sources, always stored upper-cased; registerConfiguredSources
     * skips config keys already present here.
     */
    private Set<String> enabledSourceKeys;
    /**
     * Keys initialised by initReadySources; as a field initializer it is set before the
     * constructor body, so it is ready when initSources calls initReadySources.
     */
    private final String[] initSourceKeys = {StringDecryptor.decrypt("")};

    /**
     * Last list given to onSourceKeysReceived, walked by loadPendingSources.
     */
    private List<String> pendingSourceKeys;

    /**
     * Key-to-class table that registerConfiguredSources checks to decide whether
     * createAndRegisterSource instantiates the source reflectively.
     */
    private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();

    private static AdSourceManager instance;

    /**
     * Set after one full pass of initReadySources so that later calls return at once.
     */
    private boolean initialized = false;

    /**
     * Double-checked lazy creation: adParams is used only by the call that creates the instance;
     * later calls return the existing one and ignore their argument.
     */
    public static AdSourceManager getInstance(SceneAdParams adParams) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(adParams);
                }
            }
        }
        return instance;
    }

    /**
     * For callers that run after setup; throws RuntimeException if getInstance has not yet created
     * the manager.
     */
    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        return instance;
    }

    private AdSourceManager(SceneAdParams adParams) {
        this.adParams = adParams;
        // Must exist before initSources, which adds to it through registerIfValid and
        // createAndPutSource.
        enabledSourceKeys = new HashSet<>();
        initSources();
    }

    private void initSources() {
        // Reuses and clears an existing map, so a rerun starts from an empty registry.
        if (adSourceMap == null) {
            adSourceMap = new HashMap<>();
        } else {
            adSourceMap.clear();
        }
        // tuiaFox广告
        try {
            String tuiaFoxBannerKey = adParams.getTuiaAppKey();
            if (!TextUtils.isEmpty(tuiaFoxBannerKey)) {
                // The service result is typed Object and is stored only when it is an AdSource,
                // keyed by its own source type; any exception in this block is printed and the
                // remaining platforms still register.
                Object tuiaAdSource = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (tuiaAdSource instanceof AdSource) {
                    AdSource adSource = (AdSource) tuiaAdSource;
                    adSourceMap.put(adSource.getSourceType(), adSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collects, in registration order, only the keys that produced real sources, for the
        // statistics report below.
        List<String> sourceKeys = new ArrayList<>();

        // 腾讯广点通
        String gdtAppId = adParams.getGdtAppId();
        // Example: with the app ID set, a source is created through the loader factory; if the
        // factory returns null, a PlaceholderAdSource is stored under the key, and the key stays
        // out of sourceKeys and enabledSourceKeys.
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), gdtAppId);

        // 字节跳动
        // 穿山甲广告列表
        String csjAppId = adParams.getCsjAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), csjAppId);
        String csjMediationAppId = adParams.getCsjMediationAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), csjMediationAppId);

        // mobvista
        String mobvistaAppId = adParams.getMobvistaAppId();
        String mobvistaAppKey = adParams.getMobvistaAppKey();
        // Platforms with two values register only when both are non-empty; if either is missing,
        // nothing is stored in adSourceMap for that key.
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), mobvistaAppId, mobvistaAppKey);

        // 同玩
        String tongWanKey = adParams.getTongWanAppKey();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), tongWanKey);

        // AdTalk
        String adTalkAppKey = adParams.getAdTalkAppKey();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adTalkAppKey);

        // 快手
        String kuaiShouAppId = adParams.getKuaiShouAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), kuaiShouAppId);

        // SigMob
        String sigmobAppId = adParams.getSigmobAppId();
        String sigmobAppKey = adParams.getSigmobAppKey();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), sigmobAppId, sigmobAppKey);

        // 啵啦啵
        String plbAppKey = adParams.getPlbAppKey();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), plbAppKey);

        // VlovePlayer
        String vloveplayerAppId = adParams.getVloveplayerAppId();
        String vloveplayerApiKey = adParams.getVloveplayerApiKey();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), vloveplayerAppId, vloveplayerApiKey);

        //鸿毅
        String hongyiAppId = adParams.getHongYiAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), hongyiAppId);

        // 水星
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getMercuryMediaId(), adParams.getMercuryMediaKey());

        // oneway
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getOneWayAppId());

        // 推啊
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getTuiaAppKey());

        // 百度
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getBaiduAppId());

        // 网脉
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getWangMaiAppKey(), adParams.getWangMaiApptoken());

        // 克雷恩
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getKleinAppId());

        // 猛犸象
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getMustangAppId());

        // inmobi
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getInmobiAppId());

        // bingomobi
        String bingomobiAppId = adParams.getBingomobiAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), bingomobiAppId);

        // 爱奇艺
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), adParams.getIqiyiAppId());

        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // UMeng
        String umAppKey = adParams.getUmAppKey();
        String umAppSecret = adParams.getUmAppSecret();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), umAppKey, umAppSecret);

        // Registered unconditionally and without app settings, and not added to sourceKeys, so it
        // is missing from the statistics report although its key is enabled.
        createAndPutSource(StringDecryptor.decrypt(""), AdSourceRegistry.class);

        String mobTechAppKey = adParams.getMobTechAppKey();
        String mobTechAppSecret = adParams.getMobTechAppSecret();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), mobTechAppKey, mobTechAppSecret);

        String oppoAppId = adParams.getOppoAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), oppoAppId);

        String vivoAppId = adParams.getVivoAppId();
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), vivoAppId);

        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        addIfConfigured(sourceKeys, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        StatisticsManager.getIns(SceneAdSdk.getApp()).doAdComponentContainStatistics(sourceKeys);

        if (needsAttribution()) {
            // 要做归因的应用，加载时就初始化。
            initReadySources();
        }
    }

    /**
     * False without SDK params; with inner attribution on, true while DeviceActivateManager
     * reports attribution disabled; otherwise true unless the user is forced to be natural.
     */
    private boolean needsAttribution() {
        if (SceneAdSdk.getParams() == null) {
            return false;
        }
        if (SceneAdSdk.getParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isAttributionEnabled();
        } else {
            return !SceneAdSdk.getParams().isForceNatureUser();
        }
    }

    /**
     * Instantiates clz through its no-argument constructor; a reflection failure is printed and
     * nothing is registered. The map key is the source's getSourceType, while the upper-cased key
     * argument goes into enabledSourceKeys.
     */
    private void createAndPutSource(String key, Class<? extends AdSource> clz) {
        AdSource source = null;
        try {
            source = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            adSourceMap.put(source.getSourceType(), source);
            enabledSourceKeys.add(key.toUpperCase());
        }
    }

    /**
     * True when any value is null or empty; a null or zero-length array counts as nothing missing.
     * Example: ("a", null) gives true, while a call with no config values gives false, so such a
     * platform is treated as configured.
     */
    private boolean anyEmpty(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds key to sourceKeys only when registerIfValid reports a real source.
     */
    private void addIfConfigured(List<String> sourceKeys, String key, String... configs) {
        if (registerIfValid(key, configs)) {
            sourceKeys.add(key);
        }
    }

    /**
     * Throws IllegalArgumentException when adSourceClasses has no class for key; with any empty
     * config value it only logs a warning. On success the source is stored under its getSourceType
     * and the upper-cased key is enabled.
     */
    private void createAndRegisterSource(String key, String... configs) {
        Class<? extends AdSource> clz = adSourceClasses.get(key);
        if (clz == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (anyEmpty(configs)) {
            LogUtils.logw(null, StringDecryptor.decrypt("") + clz.getSimpleName() + StringDecryptor.decrypt(""));
        } else {
            AdSource source = null;
            try {
                source = clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logw(null, clz.getSimpleName() + StringDecryptor.decrypt(""));
            }
            if (source != null) {
                adSourceMap.put(source.getSourceType(), source);
                enabledSourceKeys.add(key.toUpperCase());
                LogUtils.logi(null, StringDecryptor.decrypt("") + source.getClass().getSimpleName());
            }
        }
    }

    /**
     * Creates nothing when a config value is missing; otherwise stores the created source, real or
     * placeholder, and returns whether it is real. A real source's key is enabled only after
     * checkVersionConflict, which in debug builds throws rather than returning false.
     */
    private boolean registerIfValid(String key, String... configs) {
        boolean right = false;
        if (anyEmpty(configs)) {
            return false;
        }
        right = loadAndRegisterSource(key);
        if (right) {
            if (checkVersionConflict(key)) {
                enabledSourceKeys.add(key.toUpperCase());
            }
        }
        return right;
    }

    /**
     * Always true outside debug builds. In debug builds, a missing loaded version, or a loaded
     * code equal to or above the expected one, passes. Example: loaded code 3 against expected 5
     * throws a RuntimeException naming the expected version.
     */
    private boolean checkVersionConflict(String key) {
        if (!SceneAdSdk.isDebug()) {
            return true;
        }
        AdVersionRegistry.VersionInfo actualVersion = AdVersionRegistry.loadVersionInfo(key);
        AdVersionRegistry.VersionInfo expectedVersion = AdVersionRegistry.getVersionInfo(key);
        if (actualVersion == null || actualVersion.getCode() >= expectedVersion.getCode()) {
            return true;
        } else {
            throw new RuntimeException(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + expectedVersion.getName());
        }
    }

    /**
     * Stores whatever createAdSource returns under key, replacing any earlier entry, and returns
     * false for a placeholder.
     */
    private boolean loadAndRegisterSource(String key) {
        AdSource source = createAdSource(key);
        adSourceMap.put(key, source);
        return !(source instanceof PlaceholderAdSource);
    }

    /**
     * Never returns null: when the loader factory has no component for key, an error is logged and
     * a PlaceholderAdSource for key is returned instead.
     */
    public AdSource createAdSource(String key) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(key);
        if (source != null) {

            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key);
        } else {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
            source = new PlaceholderAdSource(key);
        }
        return source;
    }

    public void registerConfiguredSources() {
        // Walks the remote ID config map; an entry whose key is already enabled, or whose config
        // is null, is only logged.
        Map<String, AdSourceIDConfig> map = AdSourceIdConfigManager.getInstance().getConfigMap();

        for (String key : map.keySet()) {
            AdSourceIDConfig config = map.get(key);
            if (enabledSourceKeys.contains(key) || config == null) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
            } else {
                // Values are taken from appId, appKey and appSecret in that order, and empty
                // fields are dropped. Only non-empty values remain, so the anyEmpty check
                // downstream cannot reject them, and a config with no fields gives a zero-length
                // array that also passes.
                List<String> configList = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) {
                    configList.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    configList.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    configList.add(config.appSecret);
                }

                String[] configValues = configList.toArray(new String[0]);

                if (SceneAdSdk.isDebug()) {
                    LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + " " + config.toString());
                    LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key + " " + Arrays.toString(configValues));
                }

                // Membership is tested with the map key, while both branches register under
                // config.platform.
                if (adSourceClasses.containsKey(key)) {
                    LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    createAndRegisterSource(config.platform, configValues);
                } else {
                    LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    registerIfValid(config.platform, configValues);
                }
            }
        }
    }

    /**
     * For each start-up key whose stored source is not ready, initialises it with the SDK
     * application and params. Readiness is checked again while holding a lock on the key string,
     * so two threads do not both init the same source; initialized is set only after the loop
     * ends.
     */
    public void initReadySources() {
        if (initialized) {
            return;
        }
        for (String key : initSourceKeys) {
            AdSource source = getAdSource(key);
            if (source != null && !source.isReady()) {
                synchronized (key) {
                    if (!source.isReady()) {
                        source.init(SceneAdSdk.getApp(), SceneAdSdk.getParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * Returns null for keys never registered; a registered key may map to a PlaceholderAdSource.
     */
    public AdSource getAdSource(String key) {
        return adSourceMap.get(key);
    }

    /**
     * Replaces any earlier pending list and immediately tries to load its keys.
     */
    public void onSourceKeysReceived(List<String> sourceKeyList) {
        pendingSourceKeys = sourceKeyList;
        LogUtils.logw(null, StringDecryptor.decrypt("") + Arrays.toString(pendingSourceKeys.toArray()));
        loadPendingSources();
    }

    /**
     * Only keys with no source, a placeholder or a DisabledAdSource are loaded. Values come from
     * SceneAdParams first, falling back to the ID config entry under the upper-cased key, and a
     * key with neither is skipped. The values only gate loading: loadAndRegisterSource gets the
     * key alone, and unlike registerIfValid no version check runs.
     */
    private void loadPendingSources() {
        if (pendingSourceKeys == null || pendingSourceKeys.size() <= 0) {
            return;
        }
        for (String key : pendingSourceKeys) {
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + key);
            AdSource source = getAdSource(key);
            if (source == null || source instanceof PlaceholderAdSource || source instanceof DisabledAdSource) {
                List<String> configValues = adParams.getKeysByAdSource(key);

                if (configValues == null || configValues.size() == 0) {
                    AdSourceIDConfig config = AdSourceIdConfigManager.getInstance().getConfigMap().get(key.toUpperCase());
                    if (config != null) {
                        configValues = config.toList();
                    } else {
                        configValues = null;
                    }
                }

                if (configValues == null || configValues.size() <= 0) {
                    LogUtils.loge(logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
                    continue;
                }

                // Example: a pending key that holds a PlaceholderAdSource and has keys in
                // SceneAdParams is recreated; if the factory now returns a real source, it
                // replaces the placeholder and its upper-cased key is enabled.
                boolean good = loadAndRegisterSource(key);
                if (good) {
                    enabledSourceKeys.add(key.toUpperCase());
                    LogUtils.logi(logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
                } else {
                    LogUtils.logw(logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
                }
            } else {
                // Reached when a real source is already stored, and that source is left as is; an
                // empty key is logged as an error instead of the usual warning.
                if (TextUtils.isEmpty(key)) {
                    LogUtils.loge(logTag, StringDecryptor.decrypt(""));
                    continue;
                }
                //如果是已经配置添加了的应用源  则直接跳过
                LogUtils.logw(logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
            }
        }
    }
}
