/*
 * Keeps an in-memory map from package name to a downloaded installer still waiting to be
 * installed, filled by scan and read by getPending through one eagerly built singleton. The map is
 * a ConcurrentHashMap, so both methods may run on different threads.
 */
package com.obraren.sceneadsdk.adcore.installReminder;

import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录已下载未安装的安装包，供安装提醒使用
 */
public class InstallReminderManager {
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();
    private final Map<String, InstallAppData> pending = new ConcurrentHashMap<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    /** 安装包文件存在时记为待安装 */
    public void scan(InstallAppData data) {
        // Only a non-null record with a package name and a path naming an existing regular file is
        // kept; a later scan of the same package replaces the earlier record.
        if (data != null && data.getPackageName() != null && data.getFilePath() != null
                && new File(data.getFilePath()).isFile()) {
            pending.put(data.getPackageName(), data);
        }
    }

    /**
     * Null when the package was never scanned; a null name throws, since ConcurrentHashMap rejects
     * null keys.
     */
    public InstallAppData getPending(String packageName) {
        return pending.get(packageName);
    }
}
