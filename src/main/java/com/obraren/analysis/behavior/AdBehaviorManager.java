/*
 * Collects ad behaviour statistics: video show counts and impressions with eCPM of 50 or more,
 * kept in static counters that are loaded lazily from MMKV storage and written back after each
 * update. Every counting call first passes through isOverLimit, which stops all counting for good
 * once a stored deadline two days after first use has passed. handleAdAction is the entry point
 * for ad events: it registers three handlers on AdActionDispatcher if that has not happened yet
 * and then dispatches to them. The new-user reward video callbacks report fixed activation events
 * only for one decrypted ad position.
 */
package com.obraren.analysis.behavior;

import android.util.Log;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.toolutil.date.DateUtil;

import unnamed.AdActionDispatcher;
import unnamed.Ecpm50LimitHandler;
import unnamed.RewardVideoClickHandler;
import unnamed.RewardVideoShowHandler;

// 广告行为统计，比如说 视频展示的次数
public class AdBehaviorManager {

    private static final String logTag = StringDecryptor.decrypt("");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AdBehaviorManager instance;

    //超过50ecpm次数
    private static int over50Count = -1;

    //激励视频展示次数
    private static int videoShowCount = -1;

    //超过50ecpm的总和
    private static double ecpmSum = -1;

    /**
     * The value -1 means the deadline has not yet been read from storage in this process;
     * isOverLimit fills it in once and reuses it.
     */
    private static long limitExpireTime = -1;

    /**
     * Set only by initHandlers; while it is false, handleAdAction registers the handlers before
     * dispatching.
     */
    private static boolean sdkInitialized = false;


    /**
     * With the debug switch off, every code goes to Log.e with a tag built from logTag and the
     * code's description; with it on, only the listed codes print a message through LogUtils2,
     * with memo appended for all but the two new-user codes.
     */
    private void log(LogcatCode logcatCode, String memo) {
        if (!DebugSwitch.isEnabled()) {
            Log.e(String.format(StringDecryptor.decrypt(""), logTag, logcatCode.getDesc()), memo);
            return;
        }
        switch (logcatCode) {
            case NEW_USER_REWARD_VIDEO_SHOW:
                LogUtils2.logError(StringDecryptor.decrypt(""));
                break;
            case NEW_USER_REWARD_VIDEO_CLICK:
                LogUtils2.logError(StringDecryptor.decrypt(""));
                break;
            case CURRENT_ECPM:
                LogUtils2.logError(StringDecryptor.decrypt("") + memo);
                break;
            case OVER_50ECPM_TIMES:
                LogUtils2.logError(StringDecryptor.decrypt("") + memo);
                break;
            case OVER_50ECPM_AVERAGE:
                LogUtils2.logError(StringDecryptor.decrypt("") + memo);
                break;
            case OVER_50ECPM_SUM:
                LogUtils2.logError(StringDecryptor.decrypt("") + memo);
                break;
            case OVER_50ECPM_LIMIT:
                LogUtils2.logError(StringDecryptor.decrypt("") + memo);
                break;
            case VIDEO_SHOW_TIMES:
                LogUtils2.logError(StringDecryptor.decrypt("") + memo);
                break;
        }
    }

    /**
     * initHandlers runs inside the lock only when the instance is first created.
     */
    public static AdBehaviorManager getInstance() {
        if (instance == null) {
            synchronized (AdBehaviorManager.class) {
                if (instance == null) {
                    instance = new AdBehaviorManager();
                    initHandlers();
                }
            }
        }
        return instance;
    }

    /**
     * 它是一种限制机制，用于在两天之后禁用超出50eCPM的广告行为统计机制
     */
    private synchronized boolean isOverLimit() {
        // A stored flag that defaults to true; once it has been cleared, every later call stops
        // here without looking at the time.
        boolean canAction = MmkvUtils.getBoolean(StringDecryptor.decrypt(""), true);
        if (!canAction) {
            log(LogcatCode.OVER_50ECPM_LIMIT, StringDecryptor.decrypt(""));
            return true;
        }
        // 过期时间首次计算后持久保存，之后从存储读取
        if (AdBehaviorManager.limitExpireTime == -1) {
            long base = MmkvUtils.getLongOrDefault(StringDecryptor.decrypt(""), -1);
            if (base == -1) {
                // 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which is two days and still fits in
                // int arithmetic before it is added to the long.
                base = DateUtil.normalizeDate(System.currentTimeMillis()) + 1000 * 60 * 60 * 24 * 2;
                MmkvUtils.putLong(StringDecryptor.decrypt(""), base);
            }
            AdBehaviorManager.limitExpireTime = base;
        }

        // Reaching the deadline clears the stored flag, so the check above short-circuits from
        // then on, even after a restart.
        if (System.currentTimeMillis() >= AdBehaviorManager.limitExpireTime) {
            MmkvUtils.putBoolean(StringDecryptor.decrypt(""), false);
            log(LogcatCode.OVER_50ECPM_LIMIT, StringDecryptor.decrypt(""));
            return true;
        }

        return false;
    }

    /**
     * The dispatcher is cleared first so that repeated calls do not register duplicate handlers.
     */
    private static void initHandlers() {
        AdActionDispatcher.getInstance().clear();
        AdActionDispatcher dispatcher = AdActionDispatcher.getInstance();
        dispatcher.addHandler(new RewardVideoClickHandler());
        dispatcher.addHandler(new RewardVideoShowHandler());
        dispatcher.addHandler(new Ecpm50LimitHandler());
        AdBehaviorManager.sdkInitialized = true;
    }

    /**
     * 记录视频展示
     */
    public synchronized void recordVideoShow() {
        if (this.isOverLimit()) {
            return;
        }

        // A count of -1 marks "not loaded"; the stored value is read only on the first call in the
        // process.
        if (AdBehaviorManager.videoShowCount == -1) {
            AdBehaviorManager.videoShowCount = MmkvUtils.getInt(StringDecryptor.decrypt(""));
        }
        AdBehaviorManager.videoShowCount++;
        log(LogcatCode.VIDEO_SHOW_TIMES, String.valueOf(AdBehaviorManager.videoShowCount));
        SceneAdSdk.reportActivateEvent(11, String.valueOf(AdBehaviorManager.videoShowCount));
        MmkvUtils.putInt(StringDecryptor.decrypt(""), AdBehaviorManager.videoShowCount);
    }

    /**
     * 记录ecpm 计数
     */
    public synchronized void recordEcpm(double ecpm, String platform) {
        if (this.isOverLimit()) {
            return;
        }

        log(LogcatCode.CURRENT_ECPM, String.format(StringDecryptor.decrypt(""), platform, ecpm));

        // Values below 50 are only logged and never counted.
        if (ecpm < 50) {
            return;
        }

        if (AdBehaviorManager.over50Count == -1) {
            AdBehaviorManager.over50Count = MmkvUtils.getInt(StringDecryptor.decrypt(""));
        }

        // Counting is capped at five qualifying impressions; from the sixth on, nothing is
        // reported or stored.
        if (AdBehaviorManager.over50Count >= 5) {
            return;
        }

        if (AdBehaviorManager.ecpmSum == -1) {
            AdBehaviorManager.ecpmSum = MmkvUtils.getDouble(StringDecryptor.decrypt(""));
        }

        AdBehaviorManager.over50Count++;
        AdBehaviorManager.ecpmSum += ecpm;

        // The count was just incremented, so it is at least 1 and the division is safe. Starting
        // from a stored count of 0 and a sum of 0, calls with 60 and then 80 give averages of 60
        // and 70.
        double average = AdBehaviorManager.ecpmSum / (double) AdBehaviorManager.over50Count;

        log(LogcatCode.OVER_50ECPM_TIMES, String.valueOf(AdBehaviorManager.over50Count));
        log(LogcatCode.OVER_50ECPM_AVERAGE, String.valueOf(average));
        log(LogcatCode.OVER_50ECPM_SUM, String.valueOf(AdBehaviorManager.ecpmSum));

        SceneAdSdk.reportActivateEvent(1061, String.valueOf(AdBehaviorManager.over50Count));
        SceneAdSdk.reportActivateEvent(12, String.valueOf(average));

        MmkvUtils.putInt(StringDecryptor.decrypt(""), AdBehaviorManager.over50Count);
        MmkvUtils.putDouble(StringDecryptor.decrypt(""), AdBehaviorManager.ecpmSum);
    }

    /**
     * 【广告行为的统一入口】，只要广告中有调用到
     */
    public synchronized void handleAdAction(AdAction adAction, AdWorker adWorker) {
        // Events without ad info are dropped before the handlers are even checked.
        if (adWorker.getAdInfo() == null) {
            return;
        }

        if (!AdBehaviorManager.sdkInitialized) {
            AdBehaviorManager.initHandlers();
        }

        AdActionDispatcher.getInstance().dispatch(adAction, adWorker);
    }

    public void onRewardVideoClick(AdWorker adWorker) {
        // Returns unless the worker's position equals one fixed decrypted value; unlike the
        // counting methods, this callback is not synchronized.
        if (!StringDecryptor.decrypt("").equals(adWorker.getPosition())) {
            return;
        }
        log(LogcatCode.NEW_USER_REWARD_VIDEO_CLICK, StringDecryptor.decrypt(""));
        SceneAdSdk.reportActivateEvent(1020, StringDecryptor.decrypt(""));

    }

    public void onRewardVideoShow(AdWorker adWorker) {
        // Same position filter as the click callback, but it reports event 1019 instead of 1020.
        if (!StringDecryptor.decrypt("").equals(adWorker.getPosition())) {
            return;
        }
        log(LogcatCode.NEW_USER_REWARD_VIDEO_SHOW, StringDecryptor.decrypt(""));
        SceneAdSdk.reportActivateEvent(1019, StringDecryptor.decrypt(""));

    }
}
