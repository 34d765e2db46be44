/*
 * Drives app startup by ordering the initialization of location, analytics, ad, crash-report and
 * push services, mostly as delayed worker-thread tasks, and hands network calls to
 * LaunchRequestManager. initWithChannel and initWithKey both go through scheduleInit, which does
 * nothing but report an event when developer options are on, and otherwise runs loadConfigAndInit
 * five seconds later. That method runs once, fetches a channel from the server and uses it to
 * initialize the ProviderRouter services. initSceneAd builds parameters from the subclass's
 * createAdParams and wraps the privacy listener and, in full mode, the ready handler.
 * fetchGroupInfo applies matching group entries and then starts the deferred SDKs, whose setup is
 * left to subclasses.
 */
package com.obraren.tool.launch;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppConfigFlags;
import unnamed.ChannelReader2;
import unnamed.DailyState;
import unnamed.DeveloperOptionsChecker;
import unnamed.DeviceIdProvider;
import unnamed.LaunchRequestManager;
import unnamed.VoidCallback;
import unnamed.WebService;

/**
 * 默认SDK启动器
 *
 */
public abstract class BaseLauncher implements Launcher {

    /** 是否已经初始化 */
    private boolean initialized;

    /**
     * 包装请求 Xmoss 的回调，统计调用次数
     */
    private void wrapXmossHandler(SceneAdParams params) {
        // Reads the handler already set on the params so the counting wrapper can forward to it;
        // setting a new one without reading it first would drop the existing callback.
        SceneAdSdk.ReadyCallback callback = params.getRequestXmossHandler();
        params.setRequestXmossHandler(new CountingXmossHandler(callback));
    }

    /**
     * 调度初始化
     */
    private void scheduleInit(Application application, String configKey) {
        // With developer options enabled only an event is reported and no task is posted, so
        // loadConfigAndInit never runs through this path.
        if (DeveloperOptionsChecker.isDeveloperModeEnabled(application)) {
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        // Both initWithChannel and initWithKey end up here, so calling both posts two tasks 5000
        // ms out; the initialized flag lets only the first one do any work.
        ThreadUtils2.postToWorkThreadDelayed(() -> loadConfigAndInit(application, configKey), 5000);
    }

    /** 读取配置后初始化各服务，只执行一次 */
    private void loadConfigAndInit(Application context, String group) {
        if (initialized) {
            return;
        }
        // The flag is set before the request goes out, so a later call does not retry after a
        // failed or empty response.
        initialized = true;

        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + AppConfigFlags.isCachedSwitchOn());

        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + AppConfigFlags.isCachedSwitchOn());
        NetworkClient.get2(RequestParams.buildUrl(StringDecryptor.decrypt(""))).request(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // fastjson's getString returns null for a missing key, and that null is then
                    // passed as the channel to the location, analytics and ad services.
                    String serverChannel = jsonObject.getString(StringDecryptor.decrypt(""));
                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + serverChannel);
                    // The same prdId is shared by the location and analytics init calls below.
                    String prdId = ProviderRouter.getInstance().getLoginService().getPrdId();

                    // Arguments are the context, the config key given to scheduleInit, prdId,
                    // null, the debug flag, an environment code (0 for staging, 1 otherwise) and
                    // the server channel.
                    ProviderRouter.getInstance().getLocationService().init(
                            context,
                            group,
                            prdId,
                            null,
                            DebugSwitch.isEnabled(),
                            RequestParams.isStaging() ? 0 : 1,
                            serverChannel);

                    AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + serverChannel);

                    String subPrdId = ProviderRouter.getInstance().getLoginService().getSubPrdId();
                    // TextUtils.isEmpty is true for null as well, so a null subPrdId is passed as
                    // an empty string.
                    ProviderRouter.getInstance().getAnalyticsService().init(
                            context,
                            serverChannel,
                            prdId,
                            TextUtils.isEmpty(subPrdId) ? "" : subPrdId,
                            DebugSwitch.isEnabled(),
                            RequestParams.isStaging() ? 0 : 1);

                    // Services start in a fixed order: location, then analytics, then LA enabling,
                    // then ads.
                    ProviderRouter.getInstance().getAnalyticsService().setLAEnabled(true);

                    ProviderRouter.getInstance().getAdService().init(context, serverChannel);
                    } else {
                        // A null response body only reports the cached switch state, and none of
                        // the services are initialized.
                        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + AppConfigFlags.isCachedSwitchOn());
                    }
                }

            @Override
            public void onFailure(String requestUrl, String message) {
                // A request failure behaves like a null body: the switch state is reported and
                // nothing is initialized.
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + AppConfigFlags.isCachedSwitchOn());
            }
        });

        }

    @Override
    public void requestConfig(IResponse<JSONObject> iResponse) {
        // The caller's callback is handed to LaunchRequestManager unchanged.
        LaunchRequestManager.getInstance().fetchConfig(iResponse);
    }

    @Override
    public void initCrashReport(Application application) {
        // Crash reporting is set up off the calling thread. The channel is placed on the strategy
        // before initCrashReport, and the push service's device id is passed as its second
        // argument.
        ThreadUtils2.executeInBackground(() -> {
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppChannel(ChannelReader2.getChannel(application));
            CrashReport.initCrashReport(application, ProviderRouter.getInstance().getPushService().getDeviceId(), DebugSwitch.isEnabled(), strategy);
        });
    }

    @Override
    public void waitForStartup(Application application) {
        ThreadUtils2.postToWorkThreadDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 6000);
    }

    @Override
    public void loadAdConfig(Context context, boolean signedUp, String prdId, boolean sdkChannel, IResponse<Object> config) {
        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(signedUp ? "" : ""), StringDecryptor.decrypt(""));
        // A null config is replaced by a no-op callback, so LaunchRequestManager always receives a
        // listener.
        LaunchRequestManager.getInstance().loadAdConfig(signedUp, prdId, sdkChannel, config == null ? new IResponse<Object>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        } : config);
    }

    @Override
    public void initWithChannel(Application application) {
        // Uses the cached value from AppConfigFlags as the config key, while initWithKey takes the
        // key from its caller.
        scheduleInit(application, AppConfigFlags.getCachedValue());
    }

    @Override
    public void checkAgreement(Context context, IResponse<Boolean> response) {
        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Only the default callback stores the result through setConfigEnabled; if the caller
        // supplies its own callback, the flag is not set here.
        LaunchRequestManager.getInstance().checkAgreement(response == null ? new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                AppConfigFlags.setConfigEnabled(result);
            }

            @Override
            public void onFailure(String requestUrl, String message) {
            }
        } : response);
    }

    @Override
    public void fetchGroupInfo(Application context) {
        LaunchRequestManager.getInstance().fetchGroupInfo(new IResponse<List<GroupInfoBean>>() {
            @Override
            public void onSuccess(List<GroupInfoBean> groupInfoBeans) {
                // Each entry whose desc matches, ignoring case, is applied as a JSON string; if
                // several match, they are applied in list order.
                for (GroupInfoBean bean : groupInfoBeans) {
                    if (bean.getDesc().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        applyGroupInfo(bean.toJSONString());
                    }
                }
                // The deferred SDKs start on success and on failure alike, so a failed group fetch
                // does not block them.
                initDeferredSdks(context);
            }

            @Override
            public void onFailure(String requestUrl, String message) {
                initDeferredSdks(context);
            }
        });
    }

    @Override
    public void fetchPrivacyStatus(IResponse<Boolean> response) {
        // Passes the caller's callback straight through.
        LaunchRequestManager.getInstance().fetchPrivacyStatus(response);
    }

    @Override
    public void initSceneAd(Application application, boolean adMediatorEnable) {
        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(adMediatorEnable ? "" : ""), StringDecryptor.decrypt(""));

        // In debug mode the Android ID is given to SceneAdSdk as the device id before it is
        // initialized.
        if (DebugSwitch.isEnabled()) {
            String androidId = DeviceIdProvider.getAndroidId(application);
            SceneAdSdk.setDeviceId(androidId);
        }
        // 创建参数
        SceneAdParams params = createAdParams(application);
        // The privacy listener is wrapped before init so the SDK holds the wrapper, which clears
        // the cached flags when it completes.
        params.setPrivacyPolicyListener(new PrivacyListenerWrapper(params.getPrivacyPolicyListener()));
        // Pre-launch mode skips the ready-handler wrapping. In full mode the handler is wrapped
        // 4000 ms after initFull, so any ready calls before then are not counted.
        if (adMediatorEnable) {
            SceneAdSdk.initPreLaunch(application, params);
        } else {
            SceneAdSdk.initFull(application, params);
            // 延时 4 秒后包装回调
            ThreadUtils2.postToWorkThreadDelayed(() -> wrapXmossHandler(params), 4000);
        }

        // 是否打开日志
        LogUtils.setDebug(LogUtils2.isEnabled());
     }

    @Override
    public void notifyStartup(Context context) {
        // Both outcomes are ignored; the call is only there to report the startup.
        LaunchRequestManager.getInstance().notifyStartup(context, new IResponse<Object>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    @Override
    public void initWithKey(Application application, String s) {
        scheduleInit(application, s);
    }

    @Override
    public void initPush(Application application) {
        // Push setup runs 7000 ms after this call. LBS and debug mode are set before
        // JPushInterface.init.
        ThreadUtils2.postToWorkThreadDelayed(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setLbsEnable(application, false);
                JPushInterface.setDebugMode(DebugSwitch.isEnabled());
                JPushInterface.init(application);
                // 延时 5 秒上报
                ThreadUtils.runInGlobalWorkThreadDelay(() ->
                                AnalyticsTracker.trackEventWithParams(
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(DailyState.isPendingFlag() ? "" : ""),
                                        DailyState.getCachedDate()
                                )
                        , 5_000);

                // This event is sent right after JPush init, about 5 seconds before the delayed
                // report posted above.
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }, 7000);
    }

    /**
     * 包装 Xmoss 请求回调，记录调用次数并上报
     */
    public class CountingXmossHandler implements SceneAdSdk.ReadyCallback {

        private SceneAdSdk.ReadyCallback delegate;
        /**
         * Counts onReady calls made on this wrapper; it starts at zero for each new wrapper.
         */
        private int tryCount;

        public CountingXmossHandler(SceneAdSdk.ReadyCallback callback) {
            delegate = callback;
            tryCount = 0;
        }

        @Override
        public void onReady() {
            // The count goes up before reporting, so the first call reports 1.
            tryCount++;

            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tryCount + StringDecryptor.decrypt("") + !TextUtils.isEmpty(AppConfigFlags.getCachedValue()));
            // The delegate may be null when no handler was set before wrapping; it runs before the
            // web service is updated.
            if (delegate != null) {
                delegate.onReady();
            }
            // The count reaches the WebService only while the cached config value is non-empty;
            // PrivacyListenerWrapper clears that value, so no counts are pushed after privacy
            // completion.
            if (!TextUtils.isEmpty(AppConfigFlags.getCachedValue())) {
                WebService webService = ProviderRouter.getInstance().getWebService();
                if (webService != null) {
                    webService.setCallCount(tryCount);
                }
            }
        }
    }

    /**
     * Wraps the privacy listener so that, on completion, the cached config flags are reset before
     * the original listener runs.
     */
    public class PrivacyListenerWrapper implements VoidCallback {

        /** 代理回调 */
        private VoidCallback delegate;

        /**
         * 构造方法
         * @param privacyListener   回调
         */
        public PrivacyListenerWrapper(VoidCallback privacyListener) {
            delegate = privacyListener;
        }

        @Override
        public void onComplete() {
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // 清除缓存的标记和值
            AppConfigFlags.setKeyFlag(false);
            AppConfigFlags.setCachedValue("");
            AppConfigFlags.setFlagOther(false);

            // A null listener is allowed; in that case only the reset and the event happen.
            if (delegate != null) {
                delegate.onComplete();
            }
        }
    }
}
