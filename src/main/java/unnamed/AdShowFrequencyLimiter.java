/*
 * Keeps a per-day count stored in shared preferences and a repeating timer, created the first time
 * an instance of the target activity class starts. The activity start and show callbacks record a
 * start time and measure elapsed time, skipping activities whose simple names contain any excluded
 * fragment. Each CheckTask run saves the count and hands elapsed time and count to a
 * ReportEventTask on a background thread, then resets the start time on the UI thread.
 * onAdDisplayed increments and saves the count only for the target activity.
 */
package unnamed;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Calendar;

public class AdShowFrequencyLimiter {

    static final String TAG = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    private SharePrefenceUtils prefs;
    private int showCount;
    private int currentDay;
    private final String targetActivityName;
    private RepeatTimer timer;
    private long startTime;
    private long elapsedTime;
    private boolean counting;

    /**
     * Matched with contains against an activity's simple name, so a fragment excludes every class
     * whose name includes it.
     */
    public static final String[] excludedActivityNames = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    private class CheckTask implements Runnable {

        @Override
        public void run() {
            // The report must run first: it reads the elapsed time before onTimerTick, posted to
            // the UI thread next, resets the start time.
            AdShowFrequencyLimiter.this.startTimer();
            ThreadUtils.runInUIThread(checkRunnable);
        }
    }

    private final Runnable checkRunnable = () -> onTimerTick();

    public AdShowFrequencyLimiter(String activityName) {
        this.targetActivityName = activityName;
        this.startTime = 0;
        this.elapsedTime = 0;
        this.counting = false;

        // Preferences are read during construction, so the SDK application context must already be
        // available.
        loadState();
    }

    private boolean isTargetActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(targetActivityName);
    }

    private void loadState() {
        prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
        showCount = prefs.getInt(StringDecryptor.decrypt(""));
        currentDay = prefs.getInt(StringDecryptor.decrypt(""));
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // A stored day that differs from today's day of the year drops the count in memory only;
        // preferences change at the next saveState.
        if (currentDay != day) {
            showCount = 0;
            currentDay = day;
        }
    }

    private void markStartTime() {
        // When a show has set counting, the flag is cleared and startTime zeroed, so the next
        // onActivityStarted begins a fresh measurement. Otherwise the clock restarts now. In both
        // cases elapsedTime is zeroed.
        if (counting) {
            counting = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }

        elapsedTime = 0;
    }

    private void saveState() {
        prefs.putInt(StringDecryptor.decrypt(""), showCount);
        prefs.putInt(StringDecryptor.decrypt(""), currentDay);
    }

    private void updateShowCount(boolean increment) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        // A change of day sets the count to 1 whatever increment is, so a timer run on a new day
        // also records 1.
        if (currentDay == day) {
            if (increment) {
                showCount++;
            }
        } else {
            showCount = 1;
            currentDay = day;
        }
    }

    private long computeElapsedTime() {
        // When startTime is 0, this returns the whole current epoch time in milliseconds rather
        // than an interval.
        return System.currentTimeMillis() - startTime;
    }

    public void onActivityStarted(Activity activity, int totalShow) {

        // The first run comes after 60000 ms, then one every 180000 ms.
        final int PRELOAD_ACTIVITY_DELAY = 60 * 1000;
        final int PRELOAD_ACTIVITY_INTERVAL = 3 * 60 * 1000;


        // The timer is created once per limiter, on the first start of the target activity. Until
        // then, starts of any other activity return at the hasTimer check.
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatTimer();
            timer.start(new CheckTask(), PRELOAD_ACTIVITY_DELAY, PRELOAD_ACTIVITY_INTERVAL );
            LogUtils.logi(TAG, StringDecryptor.decrypt(""));
        }

        if (!hasTimer()) {
            return;
        }

        LogUtils.logi(TAG, StringDecryptor.decrypt(""));

        // A running measurement only refreshes elapsedTime. Otherwise a non-excluded activity
        // starts a new measurement and asks the timer to schedule its next run.
        if (startTime != 0) {
            elapsedTime = computeElapsedTime();
            LogUtils.logi(TAG, StringDecryptor.decrypt("") +
                    getElapsedSeconds() + StringDecryptor.decrypt(""));
        } else {
            String simpleName = activity.getClass().getSimpleName();

            if (!isExcluded(simpleName)) {
                startTime = System.currentTimeMillis();
                if (timer != null) {
                    timer.scheduleNext();
                }

                LogUtils.logi(TAG, StringDecryptor.decrypt(""));
            } else {
                LogUtils.logw(TAG, StringDecryptor.decrypt("") + simpleName);
            }
        }
    }

    public void onActivityShown(Activity activity, int displayCount) {

        if (!hasTimer()) {
            return;
        }

        elapsedTime = computeElapsedTime();

        // A displayCount of 0 from a non-excluded activity sets counting, which makes the next
        // markStartTime clear startTime instead of restarting it, and calls runTask on the timer.
        if (displayCount == 0) {
            String activityName = activity.getClass().getSimpleName();

            if (isExcluded(activityName)) {
                LogUtils.logw(TAG, StringDecryptor.decrypt("") + activity.getClass().getSimpleName());
                return;
            }

            LogUtils.logi(TAG, StringDecryptor.decrypt(""));

            counting = true;
            timer.runTask();
        }

        LogUtils.logi(TAG, StringDecryptor.decrypt("") + getElapsedSeconds() + StringDecryptor.decrypt(""));
    }

    public void onAdDisplayed(Activity activity) {

        if (!isTargetActivity(activity)) {
            return;
        }

        updateShowCount(true);

        saveState();
    }

    private void onTimerTick() {
        LogUtils.logi(TAG, StringDecryptor.decrypt(""));
        markStartTime();
    }

    private void startTimer() {
        elapsedTime = computeElapsedTime();
        updateShowCount(false);
        saveState();
        CommonCachedExecutors.runInThread(new ReportEventTask(elapsedTime, showCount));
    }

    private boolean isExcluded(String activityName) {
        String[] strArr = excludedActivityNames;
        for (String str : strArr) {
            if (activityName.contains(str)) {
                return true;
            }
        }
        return false;
    }

    private int getElapsedSeconds() {
        // Integer division truncates; for example, 59999 ms gives 59 seconds.
        return (int) (elapsedTime / 1000);
    }

    private boolean hasTimer() {
        return timer != null;
    }
}
