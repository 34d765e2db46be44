/*
 * Singleton lifecycle listener that times how long each Activity stays resumed. On pause, it
 * reports that time as a content_browse statistic for every watched Fragment currently added to
 * that Activity. watch registers a page with its ContentConfig, onActivityResumed stamps the time,
 * and onActivityPaused consumes the stamp. It reports nothing unless it is registered for Activity
 * lifecycle callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 记录视频页面的浏览时长
 */
public final class BrowseDurationTracker implements Application.ActivityLifecycleCallbacks {

    private static final BrowseDurationTracker INSTANCE = new BrowseDurationTracker();

    /**
     * Weak keys, so watching a page never keeps it alive, and a collected Fragment or Activity
     * drops out of the map.
     */
    private final Map<Fragment, ContentConfig> pages = new WeakHashMap<>();
    private final Map<Activity, Long> resumedAt = new WeakHashMap<>();

    public static BrowseDurationTracker getInstance() {
        return INSTANCE;
    }

    public void watch(Fragment page, ContentConfig config) {
        pages.put(page, config);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt.put(activity, System.currentTimeMillis());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // remove consumes the stamp, so a pause with no matching resume reports nothing, and one
        // resumed span is never reported twice.
        Long start = resumedAt.remove(activity);
        if (start == null) {
            return;
        }
        for (Map.Entry<Fragment, ContentConfig> page : pages.entrySet()) {
            // One pause reports every watched Fragment added to that Activity, each with the full
            // resume-to-pause time. For example, resumed at 10000 ms and paused at 13500 ms gives
            // 3500 for each.
            if (page.getKey().isAdded() && page.getKey().getActivity() == activity) {
                ContentStatistics.newRequest("content_browse").config(page.getValue())
                        .put("duration", System.currentTimeMillis() - start).request();
            }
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
