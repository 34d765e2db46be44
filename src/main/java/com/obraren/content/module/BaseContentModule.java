/*
 * Base for modules whose provider is present. init records the application and params and runs the
 * subclass's nativeInit, keeping whether it succeeded. checkInit retries nativeInit with the
 * recorded values while it has not succeeded, and logs when it still fails. Subclasses call it
 * before each use.
 */
package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;

/**
 * 已接入SDK的内容模块基类，未启动时在 {@link #checkInit} 中再次启动
 */
public abstract class BaseContentModule implements IContentModule {

    protected Application mApplication;
    protected ContentParams mContentParams;
    private boolean initialized;

    @Override
    public final void init(Application application, ContentParams params) {
        mApplication = application;
        mContentParams = params;
        // A false result is kept, so checkInit can retry later.
        initialized = nativeInit(application, params);
    }

    public abstract boolean nativeInit(Application application, ContentParams params);

    /**
     * Retries only when init has already recorded an application. It logs each time the module is
     * still not started and returns whether it is.
     */
    protected boolean checkInit() {
        if (!initialized && mApplication != null) {
            initialized = nativeInit(mApplication, mContentParams);
        }
        if (!initialized) {
            ContentLog.e(getClass().getSimpleName(), "not initialized");
        }
        return initialized;
    }
}
