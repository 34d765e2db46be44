/*
 * Sets up the newer ad SDK through PaperServiceProxy and AdFeatureSwitches, and tracks activation
 * retries. init restores the saved retry count, sets the log type, turns on several ad options and
 * sets a content id, then calls scheduleRetry. Retry reports stop 24 hours after the first
 * recorded start, and that time is saved so it carries over across launches. logStatus is
 * separate: it registers a handler that logs and reports event 1009 on success or failure.
 */
package com.obraren.wifipro.sdk;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.toolutil.log.SDKLogcatUtil;

import unnamed.AdFeatureSwitches;
import unnamed.DateUtils;
import unnamed.MmkvStore;
import unnamed.PaperServiceProxy;

/**
 * 新广告 SDK 初始化
 *
 */
public class AdSdkStarter {

    static {
        StringDecryptor.decrypt("");
    }

    // 第一次启动时间
    private static long startTime;
    // 激活重试次数
    private static int retryCount = 0;

    public static void logStatus() {
        PaperServiceProxy.setTestHandler2(success -> {
            LogUtils2.logInfo(StringDecryptor.decrypt("") + StringDecryptor.decrypt(success ? "" : ""));
            SceneAdSdk.reportActivateEvent(1009, StringDecryptor.decrypt(success ? "" : ""));
        });
    }

    private static void scheduleRetry() {
        // A stored 0 means no start time exists yet. The current time is then saved once, and
        // later launches reuse it, so the 24-hour window counts from the first run.
        startTime = MmkvStore.getInstance().getLong2(StringDecryptor.decrypt(""));
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            MmkvStore.getInstance().putLong2(StringDecryptor.decrypt(""), startTime);
        }
        // 大于24小时,停止重试
        if (DateUtils.isOlderThanOneDay(startTime)) {
            LogUtils2.logError(StringDecryptor.decrypt(""));
            return;
        }
        // The callback may fire long after it is registered, so it checks the window again. Each
        // call raises the count, reports it as event 1070 and saves it. For example, a saved 3 is
        // reported as "4".
        PaperServiceProxy.setShownCountCallback(shownCount -> {
            // 大于24小时,停止重试
            if (DateUtils.isOlderThanOneDay(startTime)) {
                LogUtils2.logError(StringDecryptor.decrypt(""));
                return;
            }

            SceneAdSdk.reportActivateEvent(1070, String.valueOf(++retryCount));
            LogUtils2.logError(StringDecryptor.decrypt("") + retryCount);
            MmkvStore.getInstance().putInt2(StringDecryptor.decrypt(""), retryCount);
        });
    }

    public static void init() {
        // The count is restored before scheduleRetry runs, so the numbering goes on across
        // launches instead of starting at 1.
        retryCount = MmkvStore.getInstance().getInt3(StringDecryptor.decrypt(""));

        SDKLogcatUtil.setSdkType(SDKLogcatUtil.SdkType.XMOSS);

        PaperServiceProxy.setSysShowFlowAd(true);

        PaperServiceProxy.setSplashAdEnabled(true);
        PaperServiceProxy.setContentId2(StringDecryptor.decrypt(""));

        scheduleRetry();

        PaperServiceProxy.setNewSceneOsEnabled(true);

        AdFeatureSwitches.setOptionEnabled(true);
        AdFeatureSwitches.setExtraOptionEnabled(true);
    }
}
