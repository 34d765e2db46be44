/*
 * Keeps one process-wide instance for looking up ARouter service providers by route path. Every
 * getter resolves its path through findProvider, which caches each navigation result per path in a
 * plain HashMap. When nothing is found, getAnalyticsService, getPushService, getAdService,
 * getShareService, getLocationService and getProvider return anonymous no-op implementations, so
 * callers can invoke them without null checks. getLoginService, getPayService, getWebService and
 * getUpdateService return null instead.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringDecryptor;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import unnamed.AdCallback;
import unnamed.AdInitProvider;
import unnamed.AdModuleService;
import unnamed.AdProviderService;
import unnamed.AdProviderService2;
import unnamed.AppInfoProvider;
import unnamed.LockScreenService;
import unnamed.ToolConfigService;
import unnamed.UrlProvider;
import unnamed.WebService;

public class ProviderRouter {
    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile ProviderRouter instance;
    /**
     * Keyed by route path; null navigation results are stored too, so a missing provider is not
     * looked up again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ProviderRouter getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取统计服务
     */
    @Nullable
    public LockScreenService getAnalyticsService() {
        LockScreenService analyticsService = findProvider(StringDecryptor.decrypt(""));
        if (analyticsService != null) {
            return analyticsService;
        }

        // Fallback whose methods ignore their arguments, so analytics calls become no-ops when no
        // provider is registered.
        return new LockScreenService() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void setLAEnabled(boolean enable) {
            }

            @Override
            public void init(Application application, String channel, @NotNull String xmAppId, @NotNull String taMiAppKey, boolean firstLaunch, int activitiesCount) {

            }
        };
    }

    @Nullable
    public ToolConfigService getPushService() {

        ToolConfigService pushService = findProvider(StringDecryptor.decrypt(""));
        if (pushService != null) {
            return pushService;
        }

        return new ToolConfigService() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void initialize(Context context) {

            }

            @Override
            public String getDeviceId() {
                // With no provider registered, the device id is an empty string.
                return "";
            }
        };
    }

    @Nullable
    public AdInitProvider getAdService() {
        AdInitProvider service = findProvider(StringDecryptor.decrypt(""));
        if (service != null) {
            return service;
        }

        return new AdInitProvider() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void setDebugMode(boolean debugMode) {

            }

            @Override
            public void init(Application context, String s) {

            }
        };
    }

    @Nullable
    public AdProviderService2 getShareService() {
        AdProviderService2 provider = findProvider(StringDecryptor.decrypt(""));
        if (provider != null) {
            return provider;
        }

        return new AdProviderService2() {

            @Override
            public void release() {
            }

            @Override
            public void init(Context context) {

            }

            @Override
            public void initAd(Context appContext, AdCallback adCallback) {

            }
        };
    }

    /**
     * Unlike the getters with no-op fallbacks, this returns null when the route resolves to
     * nothing, so callers must check.
     */
    public AppInfoProvider getLoginService() {
        AppInfoProvider provider = findProvider(StringDecryptor.decrypt(""));
        if (provider != null) {
            return provider;
        }
        return null;
    }

    @Nullable
    public AdProviderService getPayService() {
        AdProviderService provider = findProvider(StringDecryptor.decrypt(""));
        if (provider != null) {
            return provider;
        }
        return null;
    }

    @Nullable
    public WebService getWebService() {
        WebService pushService = findProvider(StringDecryptor.decrypt(""));
        if (pushService != null) {
            return pushService;
        }
        return null;
    }

    @Nullable
    public AdModuleService getLocationService() {
        AdModuleService locationService = findProvider(StringDecryptor.decrypt(""));
        if (locationService != null) {
            return locationService;
        }
        return new AdModuleService() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void setDebugMode(boolean debugMode) {

            }

            @Override
            public void init(Application context, String uuid, String appName, String appVersion, boolean isOverSea, int channelType, String flavorName) {

            }

            @Override
            public boolean isInitialized() {
                // The fallback reports itself as not initialized, letting callers tell that no
                // real module is present.
                return false;
            }


            @Override
            public void registerCallbacks(Application application) {

            }
        };
    }

    @Nullable
    public UrlProvider getUpdateService() {
        UrlProvider locationService = findProvider(StringDecryptor.decrypt(""));
        if (locationService != null) {
            return locationService;
        }
        return null;
    }

    /**
     * 工具模块配置服务，启动后由 ToolBootstrap 初始化
     */
    public IProvider getProvider() {
        // This route path is a literal, unlike the other getters' paths.
        IProvider provider = findProvider("/toolliteos/config");
        if (provider != null) {
            return provider;
        }
        return new IProvider() {
            @Override
            public void init(Context context) {
            }
        };
    }

    public <T extends IProvider> T findProvider(String path) {
        // A null or empty path returns null without touching the cache or the router.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        //直接缓存，避免下次调用根据path去查找
        if (providerCache.containsKey(path)) {
            // The cast is unchecked, so asking for the wrong T fails with ClassCastException at
            // the caller's assignment rather than here.
            return (T) providerCache.get(path);
        }

        IProvider provider = null;
        try {
            // For a provider route, ARouter's navigation() with no context returns the provider
            // instance; a non-IProvider result throws here and is caught below.
            provider = (IProvider) ARouter.getInstance()
                               .build(path)
                               .navigation();
            // Runs only when navigation and the cast succeed, so null results are cached as well.
            providerCache.put(path, provider);
        } catch (Exception e) {
            // On an exception nothing is cached and null is returned, so the next call for this
            // path tries again.
            e.printStackTrace();
        }
        return (T) provider;
    }
}
