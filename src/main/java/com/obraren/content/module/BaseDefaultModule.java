/*
 * Base for default modules used when a provider is absent. init only logs the class name as not
 * supported; version code 0 and an empty version name mark the absence.
 */
package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;

/**
 * 未接入SDK时的默认模块
 */
public abstract class BaseDefaultModule implements IContentModule {

    @Override
    public void init(Application application, ContentParams params) {
        ContentLog.notSupport(getClass().getName());
    }

    @Override
    public int getCode() {
        // 0 and the empty name in codeName mark a module that has no provider behind it.
        return 0;
    }

    @Override
    public String codeName() {
        return "";
    }
}
