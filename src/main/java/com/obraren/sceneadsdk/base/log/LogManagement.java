/*
 * Singleton holding the tags of enabled log categories. initEnableLog replaces the whole set and
 * isDisEnable reports whether a tag is off. Both methods lock the instance.
 */
package com.obraren.sceneadsdk.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录启用的日志分类
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<String> enabled = new HashSet<>();

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        enabled.clear();
        // A null array leaves every category disabled, since the set was just cleared.
        if (configs == null) return;
        for (LogConfigE config : configs) {
            enabled.add(config.getValue());
        }
    }

    /**
     * @return 该分类的日志是否被关闭
     */
    public synchronized boolean isDisEnable(String value) {
        // After init with {AD_LOAD}, "AD_LOAD" gives false and "USER_TAG" gives true.
        return !enabled.contains(value);
    }
}
