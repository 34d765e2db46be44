/*
 * Base for debug checks that record findings as CheckItems in three lists: errors, warnings and
 * infos. A check built without a parent owns the lists. A check built with a parent leaves them
 * null and forwards each add call upward, so a tree of checks collects all its results in the
 * root. Subclasses supply run and getKey, may override getSuffix and needsCheck, and use
 * readVersionInfo for reflective access to a version class.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查器
 */
abstract class BaseCheck {

    /**
     * These lists are set only on a root check and stay null on children, so children must go
     * through the add methods.
     */
    List<CheckItem> errors;
    List<CheckItem> warnings;
    List<CheckItem> infos;

    /**
     * 父级检查器，存在时结果交给它记录
     */
    private final BaseCheck parent;

    BaseCheck(BaseCheck parent) {
        this.parent = parent;
        if (parent == null) {
            this.errors = new ArrayList<>();
            this.warnings = new ArrayList<>();
            this.infos = new ArrayList<>();
        }
    }

    /**
     * 通过反射方式获取广告版本信息，失败时返回null
     *
     * @param className 包含版本号变量的类名
     */
    AdVersionRegistry.VersionInfo readVersionInfo(String className) {
        try {
            // Any failure, such as a missing class or field or a value of another type, returns
            // null. AdVersionCheck treats null as not integrated.
            Class adVersionClass = Class.forName(className);
            Field versionCodeField = adVersionClass.getDeclaredField(StringDecryptor.decrypt(""));
            Field versionNameField = adVersionClass.getDeclaredField(StringDecryptor.decrypt(""));
            versionCodeField.setAccessible(true);
            versionNameField.setAccessible(true);
            // Calling get(null) reads the fields as statics. An instance field makes get throw,
            // and the method then returns null.
            Integer versionCode = (Integer) versionCodeField.get(null);
            String versionName = (String) versionNameField.get(null);
            AdVersionRegistry.VersionInfo versionInfo = new AdVersionRegistry.VersionInfo();
            versionInfo.code = versionCode;
            versionInfo.name = versionName;
            return versionInfo;
        } catch (Exception e) {
            return null;
        }
    }

    abstract String getKey();

    /**
     * 附加在上报信息后的后缀
     */
    String getSuffix() {
        return "";
    }

    public boolean needsCheck(Context context) {
        return false;
    }

    /**
     * 运行检查
     */
    public abstract void run(Context context);

    /**
     * Records the key as an error, appending the suffix to the message when the suffix is
     * non-empty.
     */
    void reportMissing(String key) {
        if (TextUtils.isEmpty(getSuffix())) {
            addError(key, StringDecryptor.decrypt(""));
        } else {
            addError(key, StringDecryptor.decrypt("") + getSuffix());
        }
    }

    /**
     * Unlike addError and addWarning, this also stores a numeric code, and the item goes into
     * infos.
     */
    void addCodedItem(String key, int code, String value) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.key = key;
            item.code = code;
            item.value = value;
            infos.add(item);
        } else {
            parent.addCodedItem(key, code, value);
        }
    }

    /**
     * Warnings are keyed by getKey(), so a subclass returning null produces a keyless warning that
     * DebugChecker prints without the "key: " part.
     */
    void reportNote(String note) {
        if (TextUtils.isEmpty(note)) {
            return;
        }
        if (TextUtils.isEmpty(getSuffix())) {
            addWarning(getKey(), note);
        } else {
            addWarning(getKey(), note + StringDecryptor.decrypt("") + getSuffix());
        }
    }

    void addError(String key, String value) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.key = key;
            item.value = value;
            errors.add(item);
        } else {
            parent.addError(key, value);
        }
    }


    void addWarning(String key, String value) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.key = key;
            item.value = value;
            warnings.add(item);
        } else {
            parent.addWarning(key, value);
        }
    }

}
