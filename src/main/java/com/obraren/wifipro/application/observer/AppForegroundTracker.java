/*
 * Counts started activities to tell when the whole app moves between foreground and background,
 * pausing a usage timer while it is away and asking a SplashPageListener to open a splash page
 * when it returns after a long enough absence. onActivityStarted raises the count. On the step
 * from 0 to 1 it filters the activity by class name, an exclusion list and a proxy check, then
 * compares the time away with intervalMillis. onActivityStopped lowers the count and, when it
 * reaches zero, stamps lastBackgroundTimeMillis. Both of these fields are static, so every tracker
 * instance shares them.
 */
package com.obraren.wifipro.application.observer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.main.MainActivity;
import com.obraren.toolutil.log.Logger;
import com.obraren.wifipro.module.launch.LaunchActivity;

import unnamed.ActivityChecker;
import unnamed.RemoteConfig;
import unnamed.UsageTimer;

/**
 * App前后台跟踪器
 * 用于判定应用需要启动开屏Activity的时机
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started but not yet stopped; 0 means the app is in the background.
     */
    private static int activityStartCount;
    /**
     * Stays -1 until the app first goes fully to the background, so a cold start never triggers
     * the splash page.
     */
    private static long lastBackgroundTimeMillis = -1;
    private final long intervalMillis;
    private final SplashPageListener listener;

    /**
     * An activity whose local class name contains any of these entries never triggers the splash
     * page.
     */
    private static final String[] excludedActivityNames = {
            StringDecryptor.decrypt(""),

            // 需要排除的activity
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    /**
     * The canonical class name of the returning activity must contain this value, or the splash
     * check is skipped.
     */
    private static final String classNameFilter = StringDecryptor.decrypt("");

    public AppForegroundTracker(SplashPageListener listener, long intervalMillis) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable Bundle savedInstanceState) {
        // Acts only once some activity is already started, that is, while the app is in the
        // foreground.
        if (activityStartCount > 0) {
            // 在应用进入前台之后，主界面启动不打开同App内相关界面
            if (ActivityUtils.getTopActivity() instanceof MainActivity && activity instanceof LaunchActivity) {
                Logger.debug(this, StringDecryptor.decrypt(""));
                // Finishing here keeps a LaunchActivity from being stacked on top of a
                // MainActivity that is already at the top.
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger.debug(this, StringDecryptor.decrypt("") + activity.getLocalClassName());
        activityStartCount++;
        // Only the step from no started activities to one counts as returning to the foreground;
        // starts between activities inside the app are ignored.
        if (activityStartCount == 1) {
            // 从后台切换到前台，重新恢复计时器
            UsageTimer.getInstance().resume();

            if (!activity.getClass().getCanonicalName().contains(classNameFilter)) {
                return;
            }
            for (String excludedActivityName : excludedActivityNames) {
                if (activity.getLocalClassName().contains(excludedActivityName)) {
                    return;
                }
            }

            if (ActivityChecker.isProxyActivity(activity)) {
                return;
            }

            long now = System.currentTimeMillis();
            // Example with a 600000 ms interval: stopped at t=0 and restarted at 660000 ms, the
            // difference exceeds the interval and the listener fires; at exactly 600000 ms it does
            // not, because the comparison is strict.
            if (lastBackgroundTimeMillis != -1
                    && now - lastBackgroundTimeMillis > intervalMillis
                    && RemoteConfig.getInstance().isDefaultTrueFlagEnabled()) {
                listener.onTimeToStartSplashPage(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Each stop pairs with an earlier start, so the count reaches zero only after every
        // started activity has stopped.
        activityStartCount--;
        if (activityStartCount == 0) {
            // 已经完全切到后台，可以停止计时器
            UsageTimer.getInstance().stop();
            lastBackgroundTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only activities that ActivityChecker marks as special notify FreeVideoShowManager when
        // they are destroyed.
        if (ActivityChecker.isSpecialActivity(activity)) {
            FreeVideoShowManager.getInstance().onSpecialActivityDestroyed();
        }
    }
}
