package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;

/**
 * Stands for a module whose provider is not in the build.
 */
public abstract class BaseDefaultModule implements IContentModule {

    @Override
    public void init(Application application, ContentParams params) {
        ContentLog.notSupport(getClass().getName());
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String codeName() {
        return "";
    }
}
