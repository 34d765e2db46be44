package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;

/**
 * A module whose provider SDK is in the build: {@link #nativeInit} starts the provider, at {@link #init} and
 * again at {@link #checkInit} while it has not started.
 */
public abstract class BaseContentModule implements IContentModule {

    protected Application mApplication;
    protected ContentParams mContentParams;
    private boolean initialized;

    @Override
    public final void init(Application application, ContentParams params) {
        mApplication = application;
        mContentParams = params;
        initialized = nativeInit(application, params);
    }

    public abstract boolean nativeInit(Application application, ContentParams params);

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
