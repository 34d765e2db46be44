/*
 * Makes an activity's status bar transparent with content laid out behind it, optionally with dark
 * icons, and reads a pixel dimension whose resource id is found by reflection, caching the result.
 */
package com.obraren.tool.utils;

import com.obraren.app.StringDecryptor;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


public class StatusBarUtils {

    /**
     * Zero until a read succeeds; while it is zero or less, each call to
     * readReflectedDimensionSize tries again.
     */
    private static int cachedDimensionSize;

    public static int getReflectedDimensionSize(Resources resources) {
        // Below KITKAT (API 19) no lookup is made and 0 is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        return readReflectedDimensionSize(resources);
    }

    /**
     * 通过反射取得资源 id 并读取其像素尺寸，结果会缓存
     */
    private static int readReflectedDimensionSize(Resources resources) {
        if (cachedDimensionSize <= 0 && resources != null) {
            try {
                // Instantiates a class by name, reads one of its fields and parses its string form
                // as a resource id; any failure keeps the previous cached value.
                Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
                Object clazzInstance = clazz.newInstance();
                String resourceId = clazz.getField(StringDecryptor.decrypt("")).get(clazzInstance).toString();
                cachedDimensionSize = resources.getDimensionPixelSize(Integer.parseInt(resourceId));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return cachedDimensionSize;
    }

    /**
     * 使状态栏透明：api >= 21 时设置透明的状态栏颜色，api >= 19 时使用半透明状态栏。
     */
    public static void setLightStatusBar(Activity activity, boolean darkFont) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The translucent flag is cleared so that setStatusBarColor below takes effect
                // together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                if (!darkFont) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    // The light-status-bar flag asks for dark icons and only has effect from API
                    // 23 on.
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    // getRomType probes system properties afresh on every call, since nothing
                    // stores its result.
                    if (com.obraren.tool.utils.DeviceInfo.getRomType() == 5) {
                        StatusBarUtils2.setActivityDarkMode(activity, true);
                    }
                }

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and 20 only the translucent flag is set, and darkFont has no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


}
