/*
 * Bootstrap keeps the Application and Launcher in static fields and runs the app's startup from
 * them. init stores both, starts background checks and calls setupProcess, which sets up each
 * process and, when AppConfigFlags allows, calls launch. launch waits for a device callback from
 * SceneAdSdk when no channel is cached, or for a DelayedCheck result when one is, and from there
 * calls stopLaunch, prepareAds or fetchRemoteConfig. The shared stopped flag makes the full SDK
 * setup run once, and init must run first because several methods use launcher and application
 * without null checks.
 */
package com.obraren.tool.launch;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.tool.bucket.ToolBootstrap;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ThreadUtils2;

import unnamed.AdFlags;
import unnamed.AnalyticsTracker;
import unnamed.AppConfigFlags;
import unnamed.DailyState;
import unnamed.DelayedCheck;
import unnamed.DeveloperOptionsChecker;
import unnamed.DeviceIdProvider;
import com.obraren.tool.network.NetworkClient;

/**
 * app启动相关类
 */
public class Bootstrap {

    /**
     * Set only by init; prepareAds and launch dereference it without checking for null.
     */
    private static Launcher launcher;
    /**
     * Becomes true after stopLaunch finishes its sequence; setupProcess resets it to false, and
     * launch, stopLaunch and applyConfig return at once while it is true.
     */
    private static boolean stopped;

    private static Application application;

    /**
     * Returns silently if init has not run or the sequence already ran; otherwise sets up scene
     * ads, analytics, push, the ad SDK and crash reporting in that order, then sets stopped so any
     * later call does nothing.
     */
    static void stopLaunch() {
        if (launcher == null || application == null || stopped) {
            return;
        }
        launcher.initSceneAd(application, false);
        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        SensorsAnalyticsHelper.initSensorsData(application);
        launcher.initPush(application);
        launcher.initAdSdk(application, false);
        launcher.initCrashReport(application);
        stopped = true;
    }

    /**
     * Does work only while the cached switch is off; launch calls it after loadAdConfig succeeds
     * and after a DelayedCheck answer of false.
     */
    static void prepareAds() {
        if (!AppConfigFlags.isCachedSwitchOn()) {
            launcher.initWithChannel(application);
            launcher.waitForStartup(application);
        }
    }

    /**
     * Runs on a worker thread 5000 ms after the call; when DailyState has no pending flag it only
     * records an event, otherwise it starts the core SDK and posts a request whose non-empty
     * string field goes to applyConfig.
     */
    private static void fetchRemoteConfig() {
        ThreadUtils2.postToWorkThreadDelayed(() -> {
            boolean isFlag = DailyState.isPendingFlag();
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt("") + isFlag,
                    StringDecryptor.decrypt(isFlag ? "" : ""));
            if (!isFlag) {
                return;
            }
            SceneAdSdk.initCore(application, false, false);
            NetworkClient.post(StringDecryptor.decrypt("")).request(new IResponse<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        String value = jsonObject.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(value)) {
                            applyConfig(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message, String exception) {
                    // A failed request is only recorded; nothing retries it.
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            });
        }, 5000);
    }

    /**
     * Repeats the stopLaunch sequence plus an ad preload, a channel-keyed init and a startup wait,
     * then records two events stamped with the cached date; it never sets stopped itself, so it
     * skips work only after stopLaunch has run.
     */
    static void applyConfig(String value) {
        if (launcher == null || application == null || stopped) {
            return;
        }
        String prefix = StringDecryptor.decrypt("");
        AnalyticsTracker.trackElapsedEvent(prefix + StringDecryptor.decrypt(""),
                prefix + StringDecryptor.decrypt("") + value);
        launcher.initSceneAd(application, false);
        SceneAdSdk.preloadAd();
        SensorsAnalyticsHelper.initSensorsData(application);
        launcher.initPush(application);
        launcher.initAdSdk(application, false);
        launcher.initCrashReport(application);
        // Uses the channel value that launch stores with setCachedValue.
        launcher.initWithKey(application, AppConfigFlags.getCachedValue());
        launcher.waitForStartup(application);
        AnalyticsTracker.trackEventWithExtra(DailyState.getCachedDate(), StringDecryptor.decrypt(""));
        AnalyticsTracker.trackEventWithExtra(DailyState.getCachedDate(), StringDecryptor.decrypt(""));
    }

    public static Launcher getLauncher() {
        return launcher;
    }

    /**
     * Splits on whether the current process name equals the package name, so only the main process
     * gets the SDK setup below and other processes get crash reporting at most.
     */
    private static void setupProcess() {
        if (AppUtils.getCurProcessName(application).equals(application.getPackageName())) {
            if (TextUtils.isEmpty(AppConfigFlags.getCachedValue())) {
                SceneAdSdk.initSimple(application, true);
            }
            DelayedCheck.checkAfterDelay(agree -> {
                // Tracking is on only when the key flag is set and either the cached switch is off
                // or the check answered false; with the switch on and agree true it gives (false
                // || false) && true = false.
                boolean isTrackEvent = (!AppConfigFlags.isCachedSwitchOn() || !agree) && AppConfigFlags.isKeyFlagSet();
                SensorsAnalyticsHelper.init(application, isTrackEvent, DebugSwitch.isEnabled());
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + isTrackEvent);
            });
            launcher.initSceneAd(application, true);
            // delayed check of the ad flags after startup
            ThreadUtils2.postToWorkThreadDelayed(() -> {
                if (DailyState.isPendingFlag()) {
                    return;
                }
                if (AdFlags.isSdkEnabled()) {
                    return;
                }
                if (AdFlags.isDebugMode()) {
                    AnalyticsTracker.trackLaunchCount();
                    LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            }, 13_000);
            // Cleared before calling launch, which returns at once while stopped is true.
            stopped = false;
            if (AppConfigFlags.isFlagOther()) {
                launch();
            }
        } else {
            // A non-main process gets crash reporting only when a channel is cached, the key flag
            // is set and the delayed check answers false or the cached switch is off.
            if (!TextUtils.isEmpty(AppConfigFlags.getCachedValue()) && AppConfigFlags.isKeyFlagSet()) {
                DelayedCheck.checkAfterDelay(agree -> {
                    if (!agree || !AppConfigFlags.isCachedSwitchOn()) {
                        launcher.initCrashReport(application);
                    }
                });
            }
        }
    }

    public static void init(Application application, Launcher launcher) {
        // Both fields must be assigned before setupProcess, which reads them straight away.
        Bootstrap.application = application;
        Bootstrap.launcher = launcher;
        // Logging already switched on stays on; otherwise it follows the debug switch.
        if (!LogUtils2.isEnabled()) {
            LogUtils2.setEnabled(DebugSwitch.isEnabled());
        }
        AnalyticsTracker.markStartTime();
        ThreadUtils2.executeInBackground(DeveloperOptionsChecker::checkRootStatus);
        DebugSwitch.isEnabled();
        setupProcess();
        // 10 000 ms after init, marks DailyState enabled and saves today's stamp.
        ThreadUtils2.postToWorkThreadDelayed(() -> {
            DailyState.setEnabledFlag(true);
            DailyState.saveTodayStamp();
        }, 10_000);
        ThreadUtils2.executeInBackground(() -> ProviderRouter.getInstance().getLocationService().registerCallbacks(Bootstrap.application));
    }

    /**
     * Does nothing while stopped is true.
     */
    public static void launch() {
        if (stopped) {
            return;
        }

        // First-run path, taken when no channel is cached or the key flag is unset; the outcome
        // comes later through the device listener.
        if (TextUtils.isEmpty(AppConfigFlags.getCachedValue()) || !AppConfigFlags.isKeyFlagSet()) {
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (DebugSwitch.isEnabled()) {
                // Only with the debug switch on does the SDK get the Android ID as its device id.
                SceneAdSdk.setDeviceId(DeviceIdProvider.getAndroidId(application));
            }
            launcher.initAdSdk(application, true);
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AnalyticsTracker.logMessage(StringDecryptor.decrypt(""));
            SceneAdSdk.registerDeviceListener(deviceBean -> {
                AnalyticsTracker.logMessage(StringDecryptor.decrypt(""));
                // A null bean or an empty channel sets the cached switch and falls back to the
                // delayed remote config fetch.
                if (deviceBean == null || TextUtils.isEmpty(deviceBean.activityChannel)) {
                    AppConfigFlags.setCachedSwitch(true);
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    fetchRemoteConfig();
                    return;
                }
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + deviceBean.activityChannel + StringDecryptor.decrypt("") + deviceBean.isNatureChannel);
                // From here the cached switch mirrors the device's isNatureChannel value.
                AppConfigFlags.setCachedSwitch(deviceBean.isNatureChannel);

                // Short-circuit order means prejudgeNature is called only when a tool config
                // exists and activation is not disabled; any of the three conditions ends the
                // callback without caching the channel.
                if (ToolBootstrap.getConfig() == null
                        || ToolBootstrap.getConfig().isActivationDisabled()
                        || SceneAdSdk.prejudgeNature(deviceBean)) {
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + deviceBean.activityChannel + StringDecryptor.decrypt("") + deviceBean.isNatureChannel);
                    return;
                }
                PrejudgeNatureBean bean = deviceBean;
                // Any response code other than 200 takes the remote config fallback instead.
                if (bean.code != 200) {
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    fetchRemoteConfig();
                    return;
                }
                // Reads back the switch set from isNatureChannel above, so a device reported as a
                // nature channel stops here.
                if (AppConfigFlags.isCachedSwitchOn()) {
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    return;
                }
                SceneAdSdk.initSimple(application, false);
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // Caching the channel and setting the key flag sends later launches down the
                // cached branch.
                AppConfigFlags.setCachedValue(deviceBean.activityChannel);
                SensorsAnalyticsHelper.registerSuperProperty(deviceBean.activityChannel);
                AppConfigFlags.setKeyFlag(true);
                // The SDKs are set up before the ad config loads; prepareAds runs only on success,
                // and a failure is ignored.
                stopLaunch();
                launcher.loadAdConfig(application, true, deviceBean.activityChannel, deviceBean.isNatureChannel, new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        prepareAds();
                    }

                    @Override
                    public void onFailure(String message, String exception) {
                    }
                });
                if (!AppConfigFlags.isCachedSwitchOn()) {
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    // Group info is fetched only while the cached switch is still off.
                    launcher.fetchGroupInfo(application);
                }
            });
        } else {
            // Cached path: waits for the DelayedCheck answer, where true only records an event and
            // false runs the full setup.
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            DelayedCheck.checkAfterDelay(new DelayedCheck.Callback2() {
                @Override
                public void call(boolean isAgree) {
                    if (isAgree) {
                        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                        return;
                    }
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    stopLaunch();
                    prepareAds();
                    if (!AppConfigFlags.isCachedSwitchOn()) {
                        // Here fetchGroupInfo is posted to the main thread, unlike the first-run
                        // path, which calls it inside the device callback.
                        ThreadUtils2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                launcher.fetchGroupInfo(application);
                            }
                        });
                    }
                }
            });
        }
    }
}
