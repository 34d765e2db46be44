/*
 * Converts between px and dp with the shared static density, default 1.0; positive results round
 * half up, e.g. density 2 and 3 px gives 2 dp.
 */
package com.obraren.tool.utils;

/**
 * 按屏幕密度换算尺寸
 */
public class DensityUtils {

    public static float density = 1.0f;

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
