/*
 * Integrates a novel SDK. nativeInit requires an application, params and both app keys, then
 * initializes NovelSdk, applies the debug flag and registers activity lifecycle callbacks.
 * loadNovel returns nothing directly: after the init check passes, it wraps the activity, params
 * and config in a XiaomanNovelPage and delivers it through the listener's onLoaded.
 */
package com.obraren.content.novel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.content.novel.xiaoman.XiaomanActivityCallbacks;
import com.content.novel.xiaoman.XiaomanNovelPage;
import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.BaseContentModule;
import com.obraren.content.module.IXiaomanNovelModule;

import iwangzha.com.novel.manager.NovelSdk;

/**
 * 小满小说
 */
public final class XiaomanModule extends BaseContentModule implements IXiaomanNovelModule {

    @Override
    public void loadNovel(Activity activity, NovelParams params, ContentConfig config) {
        // Returns silently on an init failure, so the listener is never told.
        if (!checkInit()) {
            return;
        }
        // params must be non-null; without a listener the page is not built at all.
        NovelListener listener = params.getListener();
        if (listener == null) {
            return;
        }
        listener.onLoaded(new XiaomanNovelPage(activity, params, config));
    }

    @Override
    public boolean nativeInit(Application application, ContentParams params) {
        if (application == null || params == null) {
            return false;
        }
        ContentKeyConfig keyConfig = params.getContentKeyConfig();
        if (keyConfig == null) {
            return false;
        }
        String appKey = keyConfig.getXiaomanContentAppKey();
        String appSecretKey = keyConfig.getXiaomanContentSecretKey();
        // Both the key and the secret are required; with either one empty the SDK is never
        // initialized.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecretKey)) {
            return false;
        }

        NovelSdk.init(application, appKey, appSecretKey);
        // The debug flag is applied only after NovelSdk.init.
        NovelSdk.setDebug(params.isDebug());
        application.registerActivityLifecycleCallbacks(new XiaomanActivityCallbacks());
        return true;
    }

    @Override
    public String codeName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getCode() {
        return 219;
    }
}
