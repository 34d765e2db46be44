package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentParams;

/**
 * A content module that {@link com.obraren.content.ContentSdk} registers and starts.
 */
public interface IContentModule {

    void init(Application application, ContentParams params);

    /** Version code of the module. */
    int getCode();

    /** Version name of the module. */
    String codeName();
}
