/*
 * Forwards each package-install broadcast to the reward download manager singleton, keyed by the
 * installed package name.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.RewardDownloadManager;

/** 监听应用安装，通知奖励下载 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // For data package:com.example.app the scheme-specific part is com.example.app; an intent
        // without data is ignored.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName != null) {
            RewardDownloadManager.getInstance().onPackageInstalled(packageName);
        }
    }
}
