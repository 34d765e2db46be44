/*
 * Log categories that can be switched on one by one. Each has a readable description, and its tag
 * is the constant name, such as AD_LOAD.
 */
package com.obraren.sceneadsdk.base.log;

/**
 * 可单独开关的日志分类
 */
public enum LogConfigE {
    USER_TAG("用户标识日志"),
    AD_LOAD("广告加载日志"),
    AD_SOURCE("广告源日志");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    /** 日志分类的标签 */
    public String getValue() {
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
