/*
 * Maps ad-source codes to AdVersion entries and answers two version questions for a code. The
 * first is the version actually bundled, read by reflection from the BuildConfig class that the
 * AdVersion names. The second is the target version configured on the AdVersion itself.
 * adVersionsByKey is filled once in the static initializer and gates both lookups, so codes it
 * lacks yield null or an empty VersionInfo. loadVersionInfo memoizes each reflection attempt in
 * versionInfoCache. All state is static and shared by every caller.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告SDK版本注册表：维护广告源编码与 AdVersion 的映射，并查询各广告SDK的版本信息。
 */
public class AdVersionRegistry {

    /**
     * 保存当前存在的所有广告源的映射关系
     */
    public static final Map<String, AdVersion> adVersionsByKey = new HashMap<>();

    static {
        // Keys come from decrypted constants; because this is a HashMap, a later put with an equal
        // key replaces the earlier entry.
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.CSJ);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.GDT);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.KuaiShou);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.MOBVISTA);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.AdTalk);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.BAIDU);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.HongYi);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.OneWay);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Plb);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Sigmob);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.TongWan);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Tuia);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.TuiaFox);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Vloveplay);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.WangMai);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.YiXuan);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.MUSTANG);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.CSJMediation);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.TopOn);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Bingomobi);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Inmobi);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.MobTech);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.Qiooh);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.OPPO);
        adVersionsByKey.put(StringDecryptor.decrypt(""), AdVersion.VIVO);
    }

    /**
     * 版本信息缓存。key: 广告源编码；value: 从 BuildConfig 读取的版本信息，
     * 读取失败时 code 为 Integer.MAX_VALUE。
     */
    public static final Map<String, VersionInfo> versionInfoCache = new HashMap<>();

    /**
     * 通过反射读取广告SDK BuildConfig 中的版本信息
     *
     * @param versionKey 广告源编码
     * @return 编码未注册或未配置 BuildConfig 时返回 null；
     * 首次读取失败时返回 null，之后返回缓存中 code 为 Integer.MAX_VALUE 的版本信息
     */
    public static VersionInfo loadVersionInfo(String versionKey) {
        AdVersion adVersion = adVersionsByKey.get(versionKey);
        if (adVersion == null) {
            return null;
        }

        // Checked before the build-config name, so a cached failure entry stops later calls from
        // repeating the reflection.
        if (versionInfoCache.containsKey(versionKey)) {
            return versionInfoCache.get(versionKey);
        }

        String buildConfigName = adVersion.getBuildConfigName();
        // Returns before anything is cached, so codes without a build-config name are rechecked on
        // every call.
        if (TextUtils.isEmpty(buildConfigName)) {
            return null;
        }

        VersionInfo info = new VersionInfo();
        try {
            // Both fields are read with get(null), which works for static fields; setAccessible
            // lets non-public fields be read.
            Class<?> buildConfigClass = Class.forName(buildConfigName);
            Field codeField = buildConfigClass.getDeclaredField(CODE_FIELD_NAME);
            Field nameField = buildConfigClass.getDeclaredField(NAME_FIELD_NAME);
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            Object code = codeField.get(null);
            Object name = nameField.get(null);
            // A non-Integer code or non-String name fails the cast, and a null code fails
            // unboxing; each of these exceptions lands in the catch below.
            info.code = (Integer) code;
            info.name = (String) name;
        } catch (Exception e) {
            info.code = Integer.MAX_VALUE;
            LogUtils.loge(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + versionKey
                    + StringDecryptor.decrypt("") + e.getMessage());
            return null;
        } finally {
            // Runs on both success and failure, so later calls for this code are answered from
            // versionInfoCache instead of reflection.
            versionInfoCache.put(versionKey, info);
        }

        return info;
    }

    /**
     * 返回 AdVersion 中配置的目标版本信息
     */
    @NonNull
    public static VersionInfo getVersionInfo(String key) {
        // For an unregistered key the result keeps Java defaults: name null and code 0.
        VersionInfo info = new VersionInfo();

        AdVersion adVersion = adVersionsByKey.get(key);
        if (adVersion == null) {
            return info;
        }

        info.code = adVersion.getTargetCode();
        info.name = adVersion.getTargetName();

        return info;
    }


    /**
     * Names of the static fields read from each BuildConfig class; they are assigned during class
     * initialization, before any caller can invoke loadVersionInfo.
     */
    public static final String CODE_FIELD_NAME = StringDecryptor.decrypt("");

    public static final String NAME_FIELD_NAME = StringDecryptor.decrypt("");

    /**
     * Mutable holder whose public fields are filled directly by this registry and also exposed
     * through getters.
     */
    public static final class VersionInfo {

        public String name;

        public int code;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }

}
