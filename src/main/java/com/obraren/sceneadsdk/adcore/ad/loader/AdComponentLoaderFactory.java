/*
 * Finds an ad source and its loader generator by class-name convention at runtime, so a network is
 * only used when its classes are present in the app. A source key maps to a package and class
 * name, and a source's class name maps to its generator. Any class that is missing or cannot be
 * built yields null rather than an exception.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Locale;

/**
 * 按广告源key查找应用内的广告源及其加载器生成器
 */
public final class AdComponentLoaderFactory {
    private static final String BASE_PACKAGE = "com.obraren.sceneadsdk.";

    private AdComponentLoaderFactory() {
    }

    /** 广告源，不存在时返回null */
    public static AdSource tryCreateAdSource(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        // Example: key "XYZ" gives package "com.obraren.sceneadsdk.xyzcore." and tries
        // "XYZSource", then "XyzSource". The first one found that is an AdSource wins.
        String pkg = BASE_PACKAGE + key.toLowerCase(Locale.ROOT) + "core.";
        String capitalized = key.substring(0, 1).toUpperCase(Locale.ROOT) + key.substring(1).toLowerCase(Locale.ROOT);
        for (String name : new String[]{key + "Source", capitalized + "Source"}) {
            Object source = newInstance(pkg + name);
            if (source instanceof AdSource) {
                return (AdSource) source;
            }
        }
        return null;
    }

    /** 创建加载器，失败时返回null */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        if (source == null) {
            return null;
        }
        String sourceClass = source.getClass().getName();
        if (!sourceClass.endsWith("Source")) {
            return null;
        }
        // Example: source class "…xyzcore.XyzSource" loses its "Source" suffix and gives
        // "…xyzcore.XyzAdLoaderGenerator".
        Object generator = newInstance(sourceClass.substring(0, sourceClass.length() - "Source".length()) + "AdLoaderGenerator");
        if (!(generator instanceof IAdComponentLoaderGenerator)) {
            return null;
        }
        return ((IAdComponentLoaderGenerator) generator).createLoader(context, source, item, listener, params, positionId);
    }

    private static Object newInstance(String className) {
        try {
            // Reflection needs a public no-argument constructor. Any Throwable, such as a missing
            // class or a failure while loading the class, is swallowed and gives null.
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
