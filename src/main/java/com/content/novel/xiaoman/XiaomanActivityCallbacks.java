/*
 * Times each visit to a novel SDK screen: onActivityResumed stamps the current time for activities
 * whose class name falls under the SDK's package, and onActivityPaused takes that stamp back out
 * and reports the elapsed milliseconds as a xiaoman_read statistic with a duration field. The
 * other callbacks do nothing, and nothing is timed until the instance is registered as the
 * Application's activity lifecycle callbacks.
 */
package com.content.novel.xiaoman;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.content.network.stat.ContentStatistics;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records the reading time in the novel SDK's own screens: from when one comes to the foreground until it leaves.
 */
public final class XiaomanActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys, so an activity that is destroyed without a pause is not kept alive by this map;
     * each entry lives from one resume to the next pause.
     */
    private final Map<Activity, Long> resumedAt = new WeakHashMap<>();

    private static boolean isNovelScreen(Activity activity) {
        return activity.getClass().getName().startsWith("iwangzha.com.novel.");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isNovelScreen(activity)) {
            resumedAt.put(activity, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Removing the stamp means a second pause without a new resume reports nothing, and
        // activities outside the SDK never get an entry, so start is null for them.
        Long start = resumedAt.remove(activity);
        if (start != null) {
            ContentStatistics.newRequest("xiaoman_read").put("duration", System.currentTimeMillis() - start).request();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
