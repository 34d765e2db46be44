/*
 * Logs each Activity lifecycle event under the tag "Lifecycle", written as the activity's simple
 * class name followed by the event word, for example "FooActivity resumed".
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.tool.utils.LogUtils2;

/**
 * 调试日志：记录每个 Activity 的生命周期
 */
public class LifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * getSimpleName drops the package, so activities with the same name in different packages log
     * alike.
     */
    private static void log(Activity activity, String event) {
        LogUtils2.logDebugWithTag("Lifecycle", activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    /**
     * Saving instance state is the only callback here that writes no log.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
