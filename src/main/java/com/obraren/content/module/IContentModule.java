/*
 * Contract for a content module: ContentSdk.register calls init once before storing the module,
 * and the version code and name identify the module.
 */
package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentParams;

/**
 * 由 ContentSdk 注册和启动的内容模块
 */
public interface IContentModule {

    /**
     * Receives the same params as every other module started in the same init call.
     */
    void init(Application application, ContentParams params);

    /** 模块版本号 */
    int getCode();

    /** 模块版本名 */
    String codeName();
}
