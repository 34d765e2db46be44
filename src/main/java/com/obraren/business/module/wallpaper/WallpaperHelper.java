/*
 * createWallpaperIntent builds the system live-wallpaper change Intent with AppWallpaperService
 * preselected; the caller must start it. isServiceActive asks WallpaperManager for the current
 * live wallpaper and matches both its service class and its package against this app.
 */
package com.obraren.business.module.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/** The app's live wallpaper: the system picker intent that offers it, and whether it is the one in use. */
public class WallpaperHelper {
    private static final WallpaperHelper INSTANCE = new WallpaperHelper();

    public static WallpaperHelper getInstance() {
        return INSTANCE;
    }

    public Intent createWallpaperIntent() {
        Context context = Utils.getApp();
        return new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, AppWallpaperService.class));
    }

    public static boolean isServiceActive(Context context) {
        // getWallpaperInfo returns null when a static image rather than a live wallpaper is set,
        // which yields false.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // The package check keeps a service with the same class name from another app from
        // counting.
        return info != null && AppWallpaperService.class.getName().equals(info.getServiceName())
                && context.getPackageName().equals(info.getPackageName());
    }
}
