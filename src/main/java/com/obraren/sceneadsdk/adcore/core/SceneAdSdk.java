package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.cache.AdCacheManager;
import com.obraren.sceneadsdk.adcore.ad.controller.SensorsReportManager;
import com.obraren.sceneadsdk.adcore.ad.loader.AdPreLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.config.SdkConfigController;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.adcore.global.IProcess;
import com.obraren.sceneadsdk.adcore.utils.install.InstallTimeUtils;
import com.obraren.sceneadsdk.adcore.utils.common.KeyedCountDownLatch;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.ali.IAliCallback;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;
import com.obraren.sceneadsdk.base.logout.LogoutUiStyle;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.imageLoader.ImageOptionUtils;
import com.obraren.sceneadsdk.base.sdk.SceneStatusUtils;
import com.obraren.sceneadsdk.base.services.IAliLoginService;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.IWeChatService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.wx.IWxLoginCallback;
import com.obraren.sceneadsdk.debug.LogConfigStore;
import com.obraren.sceneadsdk.debug.PropertyStore;
import com.obraren.sceneadsdk.debug.check.DebugCheckManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateCallback;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeCallback;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;
import com.obraren.sceneadsdk.deviceActivate.operation.ActivateCallback;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.sceneadsdk.sensorsdata.ActivityLifecycleTracker;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.standard.PermissionRequestManager;
import com.obraren.sceneadsdk.standard.StandardCheckManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdInstallTracker;
import unnamed.ActivateEvent;
import unnamed.ChannelReader3;
import unnamed.DebugFlags;
import unnamed.DeviceIdManager;
import unnamed.ModuleInitializer;
import unnamed.OaidManager;
import unnamed.PeriodicLogger;
import unnamed.ResultCallback4;
import unnamed.SdkStartupHelper;
import unnamed.StringPair;
import unnamed.UserIdentifyEvent;
import unnamed.WxUserService;

public class SceneAdSdk {
    private static String cachedCdid;
    private static boolean sdkInitialized;
    private static AidRiskManager preloadController;
    private static Application application;

    private static boolean sdkReady;
    private static boolean initFinished;
    private static BaseStringProvider pendingHandler;
    private static IWxCallback wxCallback;
    private static IWxLoginCallback wxLoginCallback;
    private static String curProcessName;
    private static boolean receiverRegistered;
    private static SceneAdParams params;
    private static MdidInfo mdidInfo = new MdidInfo();
    private static String pendingChannel = null;
    private static final KeyedCountDownLatch shumengLatch = new KeyedCountDownLatch(2);
    private static final CountDownLatch initLatch = new CountDownLatch(1);

    private SceneAdSdk() {
    }

    public static void postMessage(String action, String extra) {
        EventBus.getDefault().post(new ActivateEvent(0, new StringPair(action, extra)));
    }

    public static void requestOaid() {
        if (params.isNeedInitOaid()) {
            OaidManager.getInstance(application).obtainOaid(application, new Runnable() {
                @Override
                public void run() {
                    if (preloadController != null) {
                        preloadController.runRiskCheck(params);
                    }
                }
            });
        } else {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public static boolean isInitialized() {
        return sdkInitialized;
    }

    private static void checkInitialized() {
        if (!sdkReady) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
    }

    private static void initSdkCore() {
        MMKV.initialize(application);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(application);
        ModuleService.register(IUserService.class, new WxUserService(application));

        LogConfigE[] logConfigEs = params.getLogConfig();
        if (logConfigEs == null) {
            logConfigEs = LogConfigStore.getEnabledLogConfigs();
            LogManagement.getInstance().initEnableLog(logConfigEs);
        } else {
            LogManagement.getInstance().initEnableLog(logConfigEs);
        }
        boolean mainProcess = isMainProcess(application);
        if (mainProcess) {
            ActivityTracker activityTracker = new ActivityTracker(params);
            application.registerActivityLifecycleCallbacks(activityTracker);
        }
        SdkStartupHelper.init(application);
        StatisticsManager.getIns(application).init();

        if (mainProcess) {
            if (null != params && params.isEnableInnerTrack()) {
                application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                StatisticsDataAUtils.initUserProperties();
                StatisticsDataAUtils.registerSuperProperties();
            }
        }
        if (params != null) {
            DebugFlags.debug = params.isDebug();
            AuditModeManager.getInstance().setAuditFlags(params.getFlags());
        }
        com.liulishuo.filedownloader.FileDownloader.setup(application);
        Machine.initUserAgent(application);

        AdConfigManager.getInstance().init();

    }

    public static boolean isMainProcess(Context application) {
        String currentProcessName = getProcessName();
        return TextUtils.equals(currentProcessName, application.getPackageName());
    }

    public static String getUserIdentify() {
        return params.getUserIdentify();
    }

    public static void setUserIdentify(String userIdentify) {
        checkInitialized();
        String oldUserIdentify = params.getUserIdentify();
        params.setUserIdentify(userIdentify);
        if (!TextUtils.equals(oldUserIdentify, userIdentify)) {
            EventBus.getDefault().post(new UserIdentifyEvent(1, userIdentify));
        }
    }

    public static boolean isDebug() {
        if (params == null) {
            return false;
        }
        return params.isDebug();
    }

    public static boolean isCustomNetMode() {
        return getNetMode() != 1;
    }

    public static String getWxAppId() {
        return params.getWxAppId();
    }

    public static String processString(String encryptedString) {
        return StringDecryptor.decrypt(encryptedString);
    }

    /**
     * CDID
     */
    public static String getCachedCdid() {
        return cachedCdid;
    }

    /**
     * CDID
     *
     * @param cdid CDID
     */
    public static void setCachedCdid(String cdid) {
        SceneAdSdk.cachedCdid = cdid;
    }

    /**
     * OAID
     *
     * @param oaid OAID
     * @see #getMdidInfo()
     */
    public static MdidInfo setOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    public static MdidInfo setCdid(String cdid) {
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    /**
     * GameSDK
     */
    private static void initGameSdk() {
        String processName = StringDecryptor.decrypt("");
        String appUid = StringDecryptor.decrypt("");
        String localMainProcess = application.getPackageName();
        String mpSecondary = localMainProcess + processName;
        String currentProcessName = getProcessName();
        boolean isMainProcess = currentProcessName.equals(localMainProcess);
        boolean isSecondaryProcess = currentProcessName.startsWith(mpSecondary);
        if (isMainProcess || isSecondaryProcess) {
            LogUtils.logi(null, StringDecryptor.decrypt("") + currentProcessName);
        } else {
            LogUtils.logw(null, StringDecryptor.decrypt("") + currentProcessName);
            return;
        }

        ModuleInitializer gameSdkInitializer = null;
        String path = StringDecryptor.decrypt("");

        try {
            Class<?> clz = Class.forName(path);
            gameSdkInitializer = (ModuleInitializer) clz.newInstance();
        } catch (Exception e) {
            LogUtils.loge(null, StringDecryptor.decrypt(""));
        }
        if (gameSdkInitializer != null) {
            gameSdkInitializer.init(application);
        }
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getForegroundActivity();
    }

    private static void initShumeng(final Application application, SceneAdParams params) {
        final String shuMengAppKey = params.getShuMengAppKey();
        if (TextUtils.isEmpty(shuMengAppKey)) {
            ResultCallback4 callback = params.getShumengInitListener();
            if (callback != null) {
                callback.onResult(false, null);
            }
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            return;
        }
        final String key = StringDecryptor.decrypt("");
        final String initialCdid = new SharePrefenceUtils(application, StringDecryptor.decrypt(""))
                .getString(StringDecryptor.decrypt(""));

        Main.init(application, shuMengAppKey);

        Main.setConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        Main.setConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        Main.getQueryID(application, params.getActivityChannel(), null, 1, cdid -> {
            // a cdid made only of '0' counts as unavailable
            boolean cdidAvailable = false;
            if (!TextUtils.isEmpty(cdid)) {
                for (char c : cdid.trim().toCharArray()) {
                    if (c != '0') {
                        cdidAvailable = true;
                        break;
                    }
                }
            }

            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cdid);

            if (!cdidAvailable) {
                LogUtils.logw(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                setCdid(null);
            } else {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                setCdid(cdid);
                StatisticsManager.getIns(application).uploadPackages();
            }
            shumengLatch.countDown(2);

            ResultCallback4 callback = params.getShumengInitListener();
            if (callback != null) {
                callback.onResult(cdidAvailable, getMdidInfo().getCdid());
            }
        });

        CommonCachedExecutors.runInThread(() -> {
            try {
                shumengLatch.await(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogUtils.logw(key, StringDecryptor.decrypt(""));
            }
            if (mdidInfo == null || TextUtils.isEmpty(mdidInfo.getCdid())) {
                LogUtils.logw(key, StringDecryptor.decrypt(""));
                return;
            }
            final String cachedCdid = mdidInfo.getCdid();
            if (!cachedCdid.equals(initialCdid)) {
                LogUtils.logi(key, StringDecryptor.decrypt(""));
                ModuleService.getService(IUserService.class).updateUserCdid(cachedCdid, response -> {
                            new SharePrefenceUtils(application, StringDecryptor.decrypt(""))
                                    .putString(StringDecryptor.decrypt(""), cachedCdid);
                            LogUtils.logi(key, StringDecryptor.decrypt(""));
                        }
                        , error -> LogUtils.logi(key, StringDecryptor.decrypt("") + error.networkResponse));
            } else {
                LogUtils.logw(key, StringDecryptor.decrypt(""));
            }
        });
    }

    public static LogoutUiStyle getLogoutUiStyle() {
        if (params != null && !params.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }

    public static void registerDeviceListener(final PrejudgeCallback callback) {
        DeviceActivateManager.getInstance().getPrejudgeNature(callback, false);
    }

    /**
     * IMEI
     */
    public static void requestImei() {
        if (params.isNeedRequestIMEI()) {
            PermissionRequestManager.getInstance().requestPermission(application);
        } else {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public static void showWinningDialog(String positionId, @NonNull SceneAdPath pageName) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(positionId, pageName);
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static void trackEvent(String eventName, JSONObject property) {
        if (isInitialized() || isSdkReady()) {
            SensorsDataTracker.getInstance().track(eventName, property);
        } else {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Returns the channel; when context is null only the channel from the params is used.
     *
     * @param context Context
     * @return channel, or a default value when none is found
     */
    public static String getChannel(Context context) {
        String channel = params != null ? params.getChannel() : null;
        if (context != null) {
            if (isDebug()) {
                String debugChannel = PropertyStore.getInstance().getProperty(StringDecryptor.decrypt(""), null);
                if (debugChannel != null) {
                    channel = debugChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader3.getChannel(context);
            }
        }
        return TextUtils.isEmpty(channel) ? StringDecryptor.decrypt("") : channel;
    }

    /**
     * 自定义激活事件，部分预定义类型不上报。
     *
     * @param activateType 激活事件类型
     * @param message      事件消息
     */
    public static void reportActivateEvent(int activateType, String message) {
        if (activateType == 5 || activateType == 6 || activateType == 7 || activateType == 10
                || activateType == 10029 || activateType == 10030) {
            return;
        }
        DeviceActivateManager.getInstance().sendCustomCode(activateType, message);
    }

    public static String getPrdid() {
        return params != null ? params.getPrdid() : "";
    }

    public static void setActivityChannel(String channel) {
        if (!sdkReady) {
            // kept until initialization finishes
            pendingChannel = channel;
            return;
        }

        checkInitialized();
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (params != null) {
            params.setActivityChannel(channel);
        }
        SensorsReportManager.getInstance(application).uploadEvent(channel);
    }

    public static void initCore(Application application, boolean trackStub, boolean agreeStub) {
        SceneAdSdk.application = application;
        PrivacyManager.getInstance().setTrackingEnabled(trackStub, agreeStub);
    }

    public static void gotoLogin() {
        checkInitialized();
        params.getGotoLoginHandler().run();
    }

    public static boolean prejudgeNature(PrejudgeNatureBean prejudgeNatureBean) {
        return PrivacyManager.getInstance().isNatureAllowed(prejudgeNatureBean);
    }

    public static void openWheel2(String positionIdShow, SceneAdPath pageName) {
        checkInitialized();
        ModuleService.getService(ISupportService.class).openWheel(positionIdShow, pageName);
    }

    private static void loginByAdHead2() {
        boolean b = PrivacyManager.getInstance().getTrackingEnabled();

        if (b) {
            return;
        }

        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult wxUserLoginResult) {
                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + wxUserLoginResult.toString());

                LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + wxUserLoginResult.toString());
                if (wxCallback != null) {
                    wxCallback.loginCallback(wxUserLoginResult);
                }

                if (isSdkReady()) {
                    ModuleService.getService(IJPushService.class).initJPush(application, params.isDebug());
                }
                if (preloadController != null) {
                    preloadController.bindUuid();
                }
                shumengLatch.countDown(1);
                initLatch.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                if (wxCallback != null) {
                    wxCallback.loginCallback(null);
                }
            }


        });
    }

    public static void requestActivate(Activity activity, ActivateCallback callback) {
        if (!isInitialized() && !isSdkReady()) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
        }
        StandardCheckManager.markItemDone(0);
        com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().checkActivateState(callback);
    }

    /**
     * @see MdidInfo#getDeviceid()
     */
    public static MdidInfo setDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }

    /**
     * 调用支付宝授权登录接口，结果通过回调返回
     */
    public static void aliLogin(Activity caller, IAliCallback listener) {
        ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(caller, listener);
    }

    @MainThread
    public static void initFull(Application application, final SceneAdParams baseParams) {
        if (sdkReady) {
            return;
        }
        if (baseParams.isDebug()) {
            String channel = baseParams.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                Integer.parseInt(channel);
            }
        }
        Utils.init(application);
        SceneAdSdk.application = application;
        LogUtils.setDebug(baseParams.isDebug());
        SceneAdSdk.params = baseParams;
        BaseApplicationProxy.init(application);
        InstallTimeUtils.recordInstallTimeIfAbsent(application);
        SystemClock.currentThreadTimeMillis();

        initShumeng(SceneAdSdk.application, baseParams);

        if (!isAllowedProcess(application)) {
            return;
        }

        enableHiddenApi();

        DeviceActivateManager.getInstance().loadSavedAttribution();

        if (!sdkInitialized) {
            initSdkCore();
        }

        AdConfigManager.getInstance().refreshConfig();

        if (SceneAdSdk.preloadController == null) {
            SceneAdSdk.preloadController = new AidRiskManager();
        }

        SceneAdSdk.preloadController.startRiskControl(SceneAdSdk.application, baseParams);

        SdkStartupHelper.setPluginEnabled(baseParams.isEnablePlugin());

        if (!TextUtils.isEmpty(baseParams.getCsjAppId())) {
            baseParams.setAppKeysByAdSource(StringDecryptor.decrypt(""), baseParams.getCsjAppId());
        }
        if (!TextUtils.isEmpty(baseParams.getGdtAppId())) {
            baseParams.setAppKeysByAdSource(StringDecryptor.decrypt(""), baseParams.getGdtAppId());
        }
        if (!TextUtils.isEmpty(baseParams.getKuaiShouAppId())) {
            baseParams.setAppKeysByAdSource(StringDecryptor.decrypt(""), baseParams.getKuaiShouAppId());
        }
        if (!TextUtils.isEmpty(baseParams.getMobvistaAppId()) || !TextUtils.isEmpty(baseParams.getMobvistaAppKey())) {
            baseParams.setAppKeysByAdSource(StringDecryptor.decrypt(""), baseParams.getMobvistaAppId(), baseParams.getMobvistaAppKey());
        }
        baseParams.loadPairsFromSP();
        ImageOptionUtils.initImageLoaderConfig(SceneAdSdk.application);


        AdSourceManager.getInstance(baseParams);

        SceneAdSdk.sdkReady = true;
        SceneAdSdk.sdkInitialized = false;

        if (isMainProcess(SceneAdSdk.application)) {
            StatisticsManager.getIns(application).doLaunchStatistics();
            initBackgroundTasks(application);
        }

        if (baseParams.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getInstance().setMaxAdCacheMinute(baseParams.getMaxAdCacheMinute());
        }
        //GameSdk
        if (!TextUtils.isEmpty(baseParams.getCsjGameAppId())) {
            initGameSdk();
        } else {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
        }

        applyPendingChannel();

        AdInstallTracker.getInstance().resumeChecks();

        if (isDebug()) {
            DebugCheckManager.create().needsCheck(application);
        }
    }

    public static void preloadAd() {
        if (!isSdkReady()) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            return;
        }
        AdPreLoader.getInstance().preload();
    }

    private static void applyPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            setActivityChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    public static void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath pageName) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(generalWinningDialogBean, pageName);
    }

    public static boolean isDeviceActivated() {
        if (!isInitialized() && !isSdkReady()) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            return false;
        }
        return DeviceActivateManager.getInstance().isDeviceActivated();
    }

    public static SceneAdParams getParams() {
        return params;
    }

    private static boolean isAllowedProcess(Application application) {
        try {
            String processName = getProcessName();
            if (processName != null) {
                processName = processName.replaceAll(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                if (IProcess.EXCLUDED_PROCESSES.contains(processName)) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public static String getActivityChannel() {
        return params != null ? params.getActivityChannel() : "";
    }

    public static void showPrivacyAgreement(Activity activity, PrivacyCallback privacyCallback) {
        PrivacyManager.getInstance().requestPrivacyAgreement(activity, privacyCallback);
    }

    public static String getStatusJson(Context context) {
        return SceneStatusUtils.getCommonStatusJson(context);
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean isInitFinished() {
        return initFinished;
    }

    public static boolean isLoggedIn() {
        return PrivacyManager.getInstance().getTrackingEnabled();
    }

    public static void registerActivateListener(int type, DeviceActivateCallback callback) {
        DeviceActivateManager.getInstance().getDeviceActivate(type, callback);
    }

    public static void requestXmoss() {
        if (params != null && params.getRequestXmossHandler() != null) {
            params.getRequestXmossHandler().onReady();
        }
    }

    /**
     * 跳转地址
     *
     * @param context   Context
     * @param launchUrl URL
     */
    public static void openLaunchUrl(Context context, String launchUrl) {
        LaunchHelper.dispatchLaunch(context, launchUrl);
    }

    /**
     * @param application Application
     * @param params      SceneAdParams
     */
    @MainThread
    public static void initPreLaunch(Application application, SceneAdParams params) {
        SceneAdSdk.application = application;
        if (!isAllowedProcess(application)) {
            return;
        }
        SceneAdSdk.params = params;
        LogUtils.setDebug(params.isDebug());
        BaseApplicationProxy.init(application);
        DeviceActivateManager.getInstance().loadSavedAttribution();

        if (!sdkReady) {
            sdkInitialized = true;
            initSdkCore();
        }

        if (isMainProcess(SceneAdSdk.application)) {
            //oaid
            if (params != null && params.isNeedInitOaid()) {
                requestOaid();
            }

            if (params != null) {
                loginByAdHead2();
            }
        }
    }

    public static String signRequestBody(@NonNull String json) {
        return EncodeUtils.signRequestBody(json);
    }

    public static Application getApp() {
        if (application == null) {
            return Utils.getApp();
        }
        return application;
    }

    public static BaseStringProvider getHandler() {
        return pendingHandler;
    }

    public static boolean checkHandler() {
        if (pendingHandler != null) {
            pendingHandler.getName();
            throw null;
        }
        return false;
    }

    public static void notifyActivity(Activity activity) {
        PrivacyManager.getInstance().showBackPrivacyDialog(activity);
    }

    /**
     * config<br/>
     */
    public static void requestConfig2() {
        SdkConfigController.getInstance(getApp()).requestConfig(null);
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public static void showSignInDialog(QzxSignInDialogBean mSignInDialogBean, SceneAdPath pageName) {
        ModuleService.getService(ISupportService.class).showQzxSignInDialog(mSignInDialogBean, pageName);
    }

    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(params.getUserIdentify());
    }

    public static String getCurProcessName(Context context) {
        if (TextUtils.isEmpty(curProcessName)) {
            curProcessName = com.obraren.sceneadsdk.base.utils.device.AppUtils.getCurProcessName(context);
        }
        return curProcessName;
    }

    public static void callWxLoginAuthorize(Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }

    // reflective setup, only on API 28 and above
    private static void enableHiddenApi() {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class.forName(StringDecryptor.decrypt(""))
                    .getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            Method declaredMethod = clazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field declaredField = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initBackgroundTasks(final Application application) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            SdkConfigController.getInstance(application).requestConfig(null);
            //oaid
            if (params != null && params.isNeedInitOaid()) {
                requestOaid();
            }

            //imei
            if (params != null && params.isNeedRequestIMEI()) {
                requestImei();
            }


            if (params != null) {
                loginByAdHead2();
            }

            if (params != null && !TextUtils.isEmpty(params.getShumeiAppId())) {
                DeviceIdManager.getInstance().init(application, params.getShumeiAppId());
            }
            PeriodicLogger.start();
            SdkStartupHelper.preInit(application);
            SdkStartupHelper.initPlugins(application);

            CommonCachedExecutors.runInThread(() -> {
                try {
                    initLatch.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SdkStartupHelper.finishStartup(SceneAdSdk.application);
            });
        });
    }

    public static String getDefaultChannel() {
        return getChannel(application);
    }

    /**
     * 根据跳转地址打开应用App
     *
     * @param activity activity
     */
    public static void openLaunch(Activity activity) {
        if (!isSdkReady()) {
            LogUtils.logw(null, StringDecryptor.decrypt(""));
            return;
        }
        try {
            JSONObject launch = new JSONObject();
            launch.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            JSONObject app = new JSONObject();
            app.put(StringDecryptor.decrypt(""), NetSeverUtils.getHost2() + StringDecryptor.decrypt("") + AppUtils.getAppName());
            app.put(StringDecryptor.decrypt(""), true);
            launch.put(StringDecryptor.decrypt(""), app);
            LaunchHelper.dispatchLaunch(activity, launch.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerInstallReceiver() {
        if (receiverRegistered) return;
        AppInstallReceiver appInstallReceiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addDataScheme(StringDecryptor.decrypt(""));
        filter.setPriority(1000);
        application.registerReceiver(appInstallReceiver, filter);
        receiverRegistered = true;
    }

    public static boolean isOperationEnabled() {
        return AuditModeManager.getInstance().isAuditEnabled();
    }

    /**
     * 设置审核模式
     * true：审核模式
     * false：上架模式
     *
     * @param isAuditMode true：审核模式 false：上架模式
     */
    public static void setDebugMode(boolean isAuditMode) {
        AuditModeManager.getInstance().setAuditEnabled(isAuditMode);
    }

    public static JSONObject getRequestHeader2() {
        if (params != null && params.getRequestHeaderHandler() != null) {
            JSONObject requestHeader = params.getRequestHeaderHandler().getRequestHeader();
            String androidID = Machine.getAndroidId(application);
            try {
                if (!requestHeader.has(StringDecryptor.decrypt(""))) {
                    requestHeader.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(androidID) ? "" : EncodeUtils.encryptAesWeb(androidID));
                }
                if (!requestHeader.has(StringDecryptor.decrypt(""))) {
                    requestHeader.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(androidID) ? "" : AESUtils.encrypt(androidID));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestHeader;
        }
        JSONObject jsonObject = new JSONObject();
        String androidID;
        try {
            androidID = Machine.getAndroidId(application);
            jsonObject.put(StringDecryptor.decrypt(""), params.getPrdid());
            jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
        try {
            jsonObject.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(androidID) ? "" : AESUtils.encrypt(androidID));
            jsonObject.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(androidID) ? "" : EncodeUtils.encryptAesWeb(androidID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getDeviceId(Context context) {
        MdidInfo mdidInfo = getMdidInfo();
        String deviceId = mdidInfo.getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    public static String getProcessName() {
        return getCurProcessName(application);
    }

    public static int getNetMode() {
        return params == null ? 1 : params.getNetMode();
    }

    public static void initSimple(Application application, boolean switchOpen) {
        initCore(application, switchOpen, true);
    }

    public static void showWinningDialogV2(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath pageName) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog2(generalWinningDialogBean, pageName);
    }

    public interface ReadyCallback {
        void onReady();
    }

    public interface DoneCallback {
        void onDone();
    }

}
