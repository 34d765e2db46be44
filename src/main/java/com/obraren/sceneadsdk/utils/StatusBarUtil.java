/*
 * Reads the platform's status_bar_height dimension in pixels and returns 0 when that resource
 * cannot be found.
 */
package com.obraren.sceneadsdk.utils;

import android.content.res.Resources;

/**
 * 状态栏高度
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
