/*
 * Service locator shared by the whole program. Modules call register to bind an implementation to
 * its interface class, and callers fetch it with getService; both are synchronized on the class
 * and share one map. init must run first so that getApplication, which the EmptyService fallbacks
 * also use, is non-null.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块服务的查找：返回已注册的实现，未注册时返回接口内的 EmptyService
 */
public class ModuleService {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static synchronized <T> void register(Class<T> cls, T service) {
        SERVICES.put(cls, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object service = SERVICES.get(cls);
        if (service == null) {
            try {
                // Looks up the nested class by binary name, so ISupportService resolves to
                // ISupportService$EmptyService, and builds it through its no-arg constructor.
                service = Class.forName(cls.getName() + "$EmptyService").getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // Returns null when the interface has no such nested class or it cannot be built.
                // The failure is not cached, so the next call tries again.
                return null;
            }
            // The fallback is cached under the interface key, and a later register call replaces
            // it because put overwrites that key.
            SERVICES.put(cls, service);
        }
        return (T) service;
    }
}
