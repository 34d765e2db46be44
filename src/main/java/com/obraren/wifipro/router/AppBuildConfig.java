/*
 * Implements AccountService to supply app-wide settings: the stored Application, ids and keys, ad
 * position strings and feature flags. Each value is worked out again on every call, either as a
 * literal, a StringDecryptor.decrypt result, a manifest meta-data lookup or a BuildConfig
 * constant. Nothing is cached except the Application. @Keep stops code shrinking from removing or
 * renaming the class. init must run first, because getApplicationContext returns whatever init
 * stored.
 */
package com.obraren.wifipro.router;

import android.app.Application;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.MetaDataUtils;
import com.obraren.app.StringDecryptor;

import unnamed.AccountService;

@Keep
public class AppBuildConfig implements AccountService {

    private Application application;

    @Override
    public void init(Application context) {
        // The Application is held for the life of this object. Before init, getApplicationContext
        // returns null.
        this.application = context;
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

    @Override
    public String XIAOMI_APP_ID() {
        return "";
    }

    @Override
    public String XIAOMI_APP_KEY() {
        return "";
    }

    @Override
    public String OPPO_APP_KEY() {
        return "";
    }

    @Override
    public String OPPO_APP_SECRET() {
        return "";
    }

    @Override
    public String SIGMOB_APP_ID() {
        return "";
    }

    @Override
    public String SIGMOB_APP_KEY() {
        return "";
    }

    @Override
    public String KUAI_SHOU_APP_ID() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String KUAI_SHOU_SOURCE_VIDEO_ID() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String APP_INFO_CHECK_PWD() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String PAP_APP_PM_ID() {
        // Unlike the other ids, this one is read at runtime from the app manifest's meta-data,
        // using the decrypted key name.
        return MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(""));
    }

    @Override
    public String PRODUCT_ID() {
        return StringDecryptor.decrypt("");
    }

    public boolean IS_OPEN_DEVICES_MANAGER() {
        // Boolean and int flags come straight from the app module's BuildConfig, so they are fixed
        // when the app is built.
        return com.obraren.app.BuildConfig.WAPP_IS_OPEN_DEVICES_MANAGER;
    }

    @Override
    public boolean NEED_BOTTOM_TAB() {
        return com.obraren.app.BuildConfig.NEED_BOTTOM_TAB;
    }

    @Override
    public int DEFAULT_CHANNEL() {
        return com.obraren.app.BuildConfig.DEFAULT_CHANNEL;
    }

    @Override
    public String SPEED_UP_OLD_REWARD_AD_POSITION() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String SPEED_UP_OLD_FLOW_AD_POSITION() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String SPEED_UP_NEW_REWARD_AD_POSITION() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String SPEED_UP_NEW_FLOW_AD_POSITION() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean NEED_FREE_VIDEO_PROCESS() {
        return com.obraren.app.BuildConfig.NEED_FREE_VIDEO_PROCESS;
    }
}
