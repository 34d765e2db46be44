/*
 * Sets up the splash-page policy for the app. The constructor builds an AppForegroundTracker with
 * a ten-minute interval and registers it on the Application. As the tracker's listener, this class
 * opens LaunchAdActivity when the tracker reports a long enough absence. The annotated methods
 * react to the lifecycle of whatever owner this observer is added to: they switch SwitchState off
 * on start and on on stop, and on stop they also notify FreeVideoShowManager.
 */
package com.obraren.wifipro.application.observer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obraren.app.StringDecryptor;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.toolutil.SwitchState;
import com.obraren.wifipro.module.launch.LaunchAdActivity;

public class ApplicationObserver implements LifecycleObserver, SplashPageListener {
    // 后台时间超过10分钟则开屏
    private static final int sIntervalTime = 10 * 60 * 1000;
    private final String TAG = getClass().getName();

    public ApplicationObserver(Application application) {
        // Registering here means activity callbacks start flowing as soon as this observer is
        // constructed.
        AppForegroundTracker appForegroundTracker = new AppForegroundTracker(this, sIntervalTime);
        appForegroundTracker.registerCallbacks(application);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        LogUtils2.logDebugWithTag(TAG, StringDecryptor.decrypt(""));
        SwitchState.setEnabled(false);
    }

    @Override
    public void onTimeToStartSplashPage(@NonNull Activity activity) {
        LogUtils2.logDebugWithTag(TAG, StringDecryptor.decrypt(""));
        startAdPage(activity);
    }

    private void startAdPage(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, LaunchAdActivity.class));
        // Zero for both the enter and exit animation, so the ad page appears with no transition.
        activity.overridePendingTransition(0, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtils2.logDebugWithTag(TAG, StringDecryptor.decrypt(""));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        LogUtils2.logDebugWithTag(TAG, StringDecryptor.decrypt(""));
        SwitchState.setEnabled(true);
        FreeVideoShowManager.getInstance().onAppBackground();
    }
}
