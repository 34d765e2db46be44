/*
 * Lazily builds one Room StatDatabase per process and hands out that database and its StatDao. The
 * file name is derived from the current process name, falling back to the package name, after two
 * regex replacements and a prefix.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

public class StatDatabaseHolder {

    /**
     * Making the field volatile lets the double-checked locking in getDatabase publish a fully
     * constructed holder to other threads.
     */
    private static volatile StatDatabaseHolder instance;

    private final StatDatabase database;

    private StatDatabaseHolder() {
        Context appContext = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        String dbName = AppUtils.getCurProcessName(appContext);
        // The package name is used whenever getCurProcessName returns null.
        if (dbName == null) dbName = appContext.getPackageName();
        dbName = dbName.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        database = Room.databaseBuilder(appContext,
            StatDatabase.class, StringDecryptor.decrypt("") + dbName)
            .build();
    }

    public static StatDatabase getDatabase() {
        if (instance == null) {
            synchronized (StatDatabaseHolder.class) {
                // The second check stops two threads that both saw null from each building a
                // database.
                if (instance == null) {
                    instance = new StatDatabaseHolder();
                }
            }
        }
        return instance.database;
    }

    public static StatDao getStatDao() {
        return getDatabase()
            .statDao();
    }
}
