package com.obraren.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;

import unnamed.ClickEyeManager;

/**
 * Helpers of the Pangle (CSJ) splash "click eye" (the splash shrinking into a corner window).
 */
public final class TTSplashUtil {

    private TTSplashUtil() {
    }

    /** Whether the last splash said it supports the click eye. */
    public static boolean isSupportSplashClickEye() {
        return ClickEyeManager.getInstance().isClickEyeEnabled();
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
