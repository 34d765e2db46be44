/*
 * Tracks which Activity is in front and whether the app is in the foreground, using Application
 * lifecycle callbacks. The created, started and resumed callbacks record the Activity in a static
 * weak reference, which getForegroundActivity reads, and destroy clears that reference only if it
 * still holds the destroyed Activity. A count of started Activities posts a
 * NotifyChangeForegroundEvent with 1 when it rises from 0 to 1, and with 2 when it falls back to
 * 0. An optional AdShowFrequencyLimiter is built only when the params name an activity, and it is
 * told of each create, start and stop.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.standard.StandardCheckManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdShowFrequencyLimiter;
import unnamed.MainActivityAdHelper;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares it and it can be read without an instance; weak, so a
     * recorded Activity can still be garbage-collected.
     */
    private static WeakReference<Activity> foregroundActivity;

    private boolean firstActivity = true;
    /**
     * Activities between onActivityStarted and onActivityStopped, e.g. A starts (1, foreground
     * event), B starts (2), A stops (1), B stops (0, background event).
     */
    private int startedCount;

    private final AdShowFrequencyLimiter usageTracker;

    /**
     * A null params or an empty activity name leaves usageTracker null, and every callback then
     * skips it.
     */
    ActivityTracker(SceneAdParams sceneAdParams) {
        String activityFullName = sceneAdParams == null ? null : sceneAdParams.getListenUsageTimeActivityFullName();
        if (TextUtils.isEmpty(activityFullName)) {
            usageTracker = null;
        } else {
            usageTracker = new AdShowFrequencyLimiter(activityFullName);
        }
    }

    /**
     * When another Activity arrives, the old referent is cleared so the second check stores the
     * new one; the same Activity passed again keeps the existing reference.
     */
    private void setForegroundActivity(Activity activity) {
        if (foregroundActivity != null && foregroundActivity.get() != activity) {
            foregroundActivity.clear();
        }
        if (foregroundActivity == null || foregroundActivity.get() == null) {
            foregroundActivity = new WeakReference<>(activity);
        }
    }

    static Activity getForegroundActivity() {
        return foregroundActivity == null ? null : foregroundActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());
        setForegroundActivity(activity);
        MainActivityAdHelper.dispatchActivityEvent(activity);
        AdShowFrequencyLimiter tracker = usageTracker;
        if (tracker != null) {
            tracker.onAdDisplayed(activity);
        }

        if (firstActivity) {
            firstActivity = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the recorded Activity is the one being destroyed, so destroying a
        // background Activity keeps the current record.
        if (foregroundActivity != null && foregroundActivity.get() == activity) {
            foregroundActivity.clear();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());
        setForegroundActivity(activity);
        StandardCheckManager.showDialogIfNeeded(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());
        setForegroundActivity(activity);
        // Only the step from zero to one started Activity counts as coming back to the foreground;
        // later starts only add to the count.
        startedCount++;
        if (startedCount == 1) {
            DeviceActivateManager.getInstance().scheduleDelayedRetry();
            //app回到朝前台
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }
        // Gets the count after this start has been added.
        AdShowFrequencyLimiter tracker = usageTracker;
        if (tracker != null) {
            tracker.onActivityStarted(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Matches the increment in onActivityStarted; zero means no started Activity is left.
        startedCount--;
        if (startedCount == 0) {
            //app回到后台
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }
        // Gets the count after this stop has been subtracted.
        AdShowFrequencyLimiter tracker = usageTracker;
        if (tracker != null) {
            tracker.onActivityShown(activity, startedCount);
        }
    }
}
