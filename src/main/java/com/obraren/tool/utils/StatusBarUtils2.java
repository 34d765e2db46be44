/*
 * Applies a dark or light mode flag to an activity or window through handles found by reflection.
 * The static initialiser resolves those handles once: an Activity method taking a boolean, a
 * LayoutParams field and a View flag constant. Any of them may stay unset. setActivityDarkMode
 * prefers the Activity method and otherwise calls setWindowDarkMode. Below API 23 that toggles a
 * bit in a LayoutParams field found by name. From API 23 it sets the flag on the decor view and
 * writes 0 to the resolved LayoutParams field.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.app.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils2 {
    private static Method darkModeMethod;
    private static Field layoutParamsField;
    private static int lightStatusBarFlag;

    // Resolve the optional reflective hooks; each may be missing on a given device.
    static {
        try {
            Activity.class.getMethod(StringDecryptor.decrypt(""), Integer.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            darkModeMethod = Activity.class.getMethod(StringDecryptor.decrypt(""), Boolean.TYPE);
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        }
        try {
            layoutParamsField = WindowManager.LayoutParams.class.getField(StringDecryptor.decrypt(""));
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
        }
        try {
            // When this lookup fails the flag stays 0. With a flag of 0, setSystemUiFlag computes
            // the old value again and never calls setSystemUiVisibility.
            lightStatusBarFlag = View.class.getField(StringDecryptor.decrypt("")).getInt(null);
        } catch (NoSuchFieldException e4) {
            e4.printStackTrace();
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
        }
    }

    // Uses the activity's own method when present, otherwise optionally falls back to the window flags.
    private static void setStatusBarMode(Activity activity, boolean dark, boolean fallbackToWindow) {
        // An exception from invoke is only logged, and the window fallback is not tried. With no
        // method and fallbackToWindow false, nothing changes.
        Method method = darkModeMethod;
        if (method != null) {
            try {
                method.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        } else if (fallbackToWindow) {
            setWindowDarkMode(activity.getWindow(), dark);
        }
    }

    private static void setSystemUiFlag(View view, boolean enable) {
        int oldVisibility = view.getSystemUiVisibility();
        // Example: with a flag of 0b100 and an old value of 0b001, enabling gives 0b101 and
        // disabling gives 0b001, so the view is left untouched. Other bits are always kept.
        int newVisibility = enable ? lightStatusBarFlag | oldVisibility : (~lightStatusBarFlag) & oldVisibility;
        if (newVisibility != oldVisibility) {
            view.setSystemUiVisibility(newVisibility);
        }
    }

    private static void setLayoutParamsField(Window window, int value) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        Field field = layoutParamsField;
        if (field != null) {
            try {
                // The attributes are written back only when the field differs, so repeated calls
                // do not relayout the window.
                if (field.getInt(attributes) != value) {
                    layoutParamsField.set(attributes, value);
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean setFlagByName(WindowManager.LayoutParams layoutParams, String str, boolean z) {
        try {
            Field declaredField = layoutParams.getClass().getDeclaredField(str);
            declaredField.setAccessible(true);
            // The named field supplies the bit mask, and the second field holds the flags being
            // changed.
            int i = declaredField.getInt(layoutParams);
            Field declaredField2 = layoutParams.getClass().getDeclaredField(StringDecryptor.decrypt(""));
            declaredField2.setAccessible(true);
            int i2 = declaredField2.getInt(layoutParams);
            // Example: a mask of 4 and flags of 1 give 5 when setting. Clearing gives 1, which is
            // unchanged, so the method returns false. It returns true only when the flags really
            // change.
            int i3 = z ? i | i2 : (~i) & i2;
            if (i2 == i3) {
                return false;
            }
            declaredField2.setInt(layoutParams, i3);
            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return false;
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static void setWindowDarkMode(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < 23) {
            // The boolean result is ignored here, so a missing field simply leaves the window
            // unchanged.
            setFlagByName(window.getAttributes(), StringDecryptor.decrypt(""), dark);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiFlag(decorView, dark);
                // The resolved field is reset to 0 every time, whether dark is true or false.
                setLayoutParamsField(window, 0);
            }
        }
    }

    public static void setActivityDarkMode(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark, true);
    }
}
