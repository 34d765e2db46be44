/*
 * Callback that AppForegroundTracker invokes with the just-started activity when the app returns
 * after long enough in the background.
 */
package com.obraren.wifipro.application.observer;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface SplashPageListener {
    /**
     * 提醒启动开屏
     * @param activity 当前Activity，用于启动开屏Activity后
     */
    void onTimeToStartSplashPage(@NonNull Activity activity);
}
