/*
 * Wraps PackageManager and ActivityManager for process, install and launch queries. launchApp and
 * gotoInstall both end in startActivitySafely, which adds FLAG_ACTIVITY_NEW_TASK so a non-Activity
 * context can start them and turns any failure into false.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * Finds this process's name by matching its pid among the running app processes. If none
     * matches or the list is unavailable, it falls back to the application's declared processName.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        return context.getApplicationInfo().processName;
    }

    public static boolean isAppInstall(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        try {
            // getPackageInfo throws when the package is not installed or not visible, and that
            // exception is what signals "not installed".
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static List<String> getAllInstallPackage(Context context) {
        List<String> list = new ArrayList<>();
        // Flag 0 asks for basic package info; only the names are kept.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    public static boolean launchApp(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivitySafely(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // NEW_TASK lets an Application or Service context start the activity. The flag is
            // added to the caller's own intent, which is changed in place.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开安装界面
     */
    public static boolean gotoInstall(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) return false;
        try {
            // The authority is the package name plus .fileprovider, so a FileProvider with that
            // authority must be declared and must cover the APK's directory. Otherwise
            // getUriForFile throws and false is returned.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The installer reads the content URI only through this temporary grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return startActivitySafely(context, intent);
        } catch (Exception e) {
            return false;
        }
    }
}
