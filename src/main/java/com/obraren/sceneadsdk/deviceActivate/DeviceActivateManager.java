/*
 * Decides and caches a device's install attribution: whether it is organic, its channel, type and
 * success flag, kept in memory and in shared preferences. One singleton runs two request flows.
 * The daily activation flow, entered through tryDeviceActivate, fires only once login, permission
 * and foreground flags are all set, and at most once per calendar day. The prejudge flow, entered
 * through getPrejudgeNature, queues PrejudgeCallbacks until the prejudge or device-info request
 * finishes, then notifyPrejudgeResult answers all of them at once. Outside callers move the gate
 * flags through dispatchStateChange and onLoginResult, and each request type has its own in-flight
 * flag and one-shot retry counter.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AuditModeManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InstallInfoController;
import unnamed.PrejudgeNatureListener;
import unnamed.ReportNetController;

/**
 * 设备激活管理类
 *
 */
public class DeviceActivateManager {

    /**
     * 这里采用延迟加载的单例模式
     */
    private static volatile DeviceActivateManager instance = null;

    /**
     * Double-checked locking: the volatile field lets a second thread that skips the lock see a
     * fully built instance, and the inner null check stops two threads that both passed the outer
     * one from constructing twice.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }

        return instance;
    }

    /**
     * Null means never set. When set, isAttributionEnabled returns it instead of the organic flag.
     * It is loaded from prefs only if its key is present.
     */
    public Boolean innerAttributionOverride;
    /**
     * Type code from the last attribution response, persisted as an int. It is only passed through
     * to prefs, SDK callers and reports.
     */
    public int attributionType;
    /**
     * 是否归因成功
     */
    public boolean isAttributionSuccess;

    /**
     * True between posting onRetryTimeout and its run, so repeated scheduleDelayedRetry calls
     * inside the midnight window post only one timer.
     */
    private boolean isRetryScheduled;
    /**
     * Stays 0 until first computed, then holds a per-device minute offset in the range 0 to 9 used
     * to spread activations over the first minutes after midnight.
     */
    private int delayMinutes;

    /**
     * Backing store for channel, organic flag, attribution type, success flag, override and the
     * activated marker.
     */
    private SharePrefenceUtils sharePrefs;

    /**
     * Runs once through getInstance. Java runs all field initializers before this body, whatever
     * their position in the source, so setting hasPermission here is not undone by its false
     * initializer below.
     */
    private DeviceActivateManager() {
        //是否拥有权限
        if (ContextCompat.checkSelfPermission(SceneAdSdk.getApp(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            // Without the permission at start-up, hasPermission can only become true later through
            // state 1 or 2 in onAppStateChanged.
            hasPermission = true;
        }

        // The prefs file must be opened before loadSavedAttribution, which reads from it.
        sharePrefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
        // A copy-on-write list lets notifyPrejudgeResult iterate while network callbacks add
        // entries without a ConcurrentModificationException; the loop walks a snapshot.
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadSavedAttribution();
    }

    /**
     * 当前APP所在渠道
     */
    private String activityChannel;
    /**
     * 是否为自然量
     */
    private boolean isNatureChannel;
    /**
     * 是否正在请求设备激活（预判流程）
     */
    private boolean isDeviceActivateRequesting;
    /**
     * 是否正在请求设备激活归因
     */
    private boolean isActivateRequesting;
    /**
     * 是否正在请求预归因
     */
    private boolean isPrejudgeRequesting;
    /**
     * 预判归类重试次数
     */
    private int prejudgeRetryCount = 0;
    /**
     * 设备激活请求重试
     */
    private int deviceRetryCount = 0;
    /**
     * 设备激活归因重试次数
     */
    private int activateRetryCount = 0;
    /**
     * 是否有等待条件满足后再请求的预判回调
     */
    private boolean hasPendingCallback;
    /**
     * 是否已经在内存中加载 prefs 归因数据
     */
    private boolean isPrefsLoaded = false;
    /**
     * 二次归因待刷新配置标记（不持久化）
     */
    private boolean isSecondaryPending = false;
    /**
     * Handler
     * 用于延迟触发设备激活
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 是否已登录
     */
    private boolean isUserLoggedIn = false;
    /**
     * 是否拥有权限
     */
    private boolean hasPermission = false;
    /**
     * 当前app是否处于前台
     */
    private boolean isForeground = false;
    /**
     * 登录失败后阻止归因请求
     */
    private boolean activateBlocked;

    /**
     * 是否已记录激活时间
     */
    private boolean hasRecordedTime;

    /**
     * 记录设备激活归因时间
     */
    private long recordedTimeMillis;

    /**
     * 设备激活结果
     */
    private DeviceActivateBean activateBean;

    /**
     * 设备激活归因回调
     */
    private DeviceActivateCallback activateCallback;

    /**
     * 预判归因回调列表（支持并发访问）
     */
    private List<PrejudgeCallback> pendingCallbacks;

    /**
     * Prefs are read only on the first call, guarded by isPrefsLoaded. Copying the channel into
     * SDK params runs on every call, so params created after construction still receive the cached
     * channel.
     */
    public void loadSavedAttribution() {
        if (!isPrefsLoaded) {
            String channel = sharePrefs.getString(StringDecryptor.decrypt(""));
            // Defaults to true: a device with nothing saved counts as organic until a response
            // says otherwise.
            boolean nature = sharePrefs.getBoolean(StringDecryptor.decrypt(""), true);

            this.activityChannel = channel;
            this.isNatureChannel = nature;
            this.attributionType = sharePrefs.getInt(StringDecryptor.decrypt(""));
            this.isAttributionSuccess = sharePrefs.getBoolean(StringDecryptor.decrypt(""));
            // The contains check keeps the override null when it was never stored, so
            // isAttributionEnabled falls back to the organic flag instead of reading a default
            // false.
            if (sharePrefs.contains(StringDecryptor.decrypt(""))) {
                this.innerAttributionOverride = sharePrefs.getBoolean(StringDecryptor.decrypt(""));
            }
            isPrefsLoaded = true;
        }

        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * Three outcomes: already recorded today returns at once; outside the 00:00 to 00:10 window
     * activation is attempted immediately; inside the window a single delayed attempt is posted at
     * this device's minute offset.
     */
    public void scheduleDelayedRetry() {
        //如果当天已记录激活则跳过
        long nowTime = System.currentTimeMillis();
        if (hasRecordedTime && isSameDay(nowTime, recordedTimeMillis)) {
            return;
        }

        //如果当前不是零点10分以内则直接触发激活
        boolean isZeroHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // Because the test is minute > 10, 00:10 is still inside the window. For example, 00:11 or
        // 13:05 both go straight to tryDeviceActivate.
        if (!isZeroHour || minute > 10) {
            tryDeviceActivate();
            return;
        }

        //如果已经触发了延迟重试 则等待
        if (isRetryScheduled) {
            // A timer is already pending; onRetryTimeout will do the attempt.
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }

        if (delayMinutes == 0) {
            // Taking the remainder before Math.abs keeps the value in 0 to 9 even for negative
            // hash codes. A value of 0 is recomputed on the next call and gives the same result.
            delayMinutes = Math.abs(Machine.getAndroidId(SceneAdSdk.getApp()).hashCode() % 10);
        }
        int second = Calendar.getInstance().get(Calendar.SECOND);
        //如果当前分钟大于延迟分钟则立即触发
        long delayTime = delayMinutes < minute ? 0: (delayMinutes - minute) * 60 *1000L;
        if (delayTime < 0) delayTime = 0;

        LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + minute + StringDecryptor.decrypt("") + second);
        LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + delayTime);
        // The flag is set right after posting, on the same thread, so a second call before the
        // timer fires returns early.
        mainHandler.postDelayed(this::onRetryTimeout, delayTime);
        isRetryScheduled = true;
    }

    /**
     * Clears the flag before the attempt, so a later call can schedule a new timer if this attempt
     * is skipped.
     */
    private void onRetryTimeout() {
        isRetryScheduled = false;
        tryDeviceActivate();
    }

    /**
     * 上报应用状态
     * @param state
     */
    public void dispatchStateChange(final int state) {
        // Passes the state to onAppStateChanged through ThreadUtils.runInUIThread, so the gate
        // flags are changed there rather than on the caller's thread.
        ThreadUtils.runInUIThread(() -> onAppStateChanged(state));
    }

    /**
     * 应用状态变化处理
     */
    private void onAppStateChanged(int state) {
        // States 1 and 2 set the permission gate; 3 and 4 set the foreground gate; any other value
        // is ignored. Neither flag is set back to false anywhere in this class, so each branch
        // acts only on its first arrival.
        switch (state){
            case 1:
            case 2:
                if (!hasPermission) {
                    hasPermission = true;
                    tryDeviceActivate();
                }
                break;
            case 3:
            case 4:
                if (!isForeground) {
                    isForeground = true;
                    // Handles a getPrejudgeNature call that was parked while in the background.
                    // With tracking on it sends the prejudge request. With tracking off it needs
                    // login as well, and if not logged in the callback keeps waiting for
                    // onLoginResult.
                    if (hasPendingCallback) {
                        if (PrivacyManager.getInstance().getTrackingEnabled()) {
                            requestPrejudge();
                        } else {
                            // 已登录时进行设备激活
                            if (isUserLoggedIn) {
                                requestDeviceActivate();
                            }
                        }
                    }

                    //判断是否需要设备激活
                    tryDeviceActivate();
                }
                break;
        }
    }

    /**
     * 判断是否可以进行设备激活
     * 已登录、拥有权限、app处于前台、未在请求中、与上次记录激活时间不是同一天，才会进行设备激活归因。
     */
    public void tryDeviceActivate() {
        // A null SDK params object does not block activation; only an explicit disabled flag
        // returns early.
        LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        //未开启内部归因则跳过
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }

        //如果正在请求则跳过
        if (isActivateRequesting) {
            // One activation request at a time. The flag is cleared by applyActivateResult or by
            // the error listener.
            return;
        }
        //如果已经记录激活时间
        if (hasRecordedTime) {
            //如果是同一天
            long nowTime = System.currentTimeMillis();
            // On a new calendar day the recorded flag is dropped so the request can run again. The
            // recorded time itself is only replaced by markRecordTime.
            if (isSameDay(nowTime, recordedTimeMillis)) {
                return;
            } else {
                hasRecordedTime = false;
            }
        }
        // If any of login, permission or foreground is missing, nothing is sent and nothing is
        // queued. A later dispatchStateChange or onLoginResult call reaches this check again.
        if (isUserLoggedIn && hasPermission && isForeground) {
            isActivateRequesting = true;
            InstallInfoController deviceActivateController = new InstallInfoController(SceneAdSdk.getApp().getApplicationContext());
            deviceActivateController.reportDeviceInfo(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);

                    // The code is forced to 200 after parsing, whatever the body held, so callers
                    // can tell a parsed success from the local error codes.
                    activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    activateBean.code = 200;

                    //log上报
                    reportActivateEvent(StringDecryptor.decrypt(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess);

                    // A custom controller can delay the result until it calls the ack. Until then
                    // isActivateRequesting stays true and further tryDeviceActivate calls return
                    // early.
                    if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                        SceneAdSdk.getParams().getCustomAttributionController().onNatureJudged(activateBean, new PrejudgeNatureListener.PrejudgeAck() {
                            @Override
                            public void onNoticePrejudgeResult() {
                                applyActivateResult(activateBean, null);
                            }
                        });
                    } else {
                        applyActivateResult(activateBean, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                    reportStatistics(StringDecryptor.decrypt(""), error.getMessage());

                    // Cleared before the retry so the recursive tryDeviceActivate passes the
                    // in-flight check.
                    isActivateRequesting = false;

                    // 失败的话重试一次
                    if (activateRetryCount == 0) {
                        // The counter is never reset in this class, so only the first failure in
                        // the instance's lifetime is retried; later failures go straight to the
                        // 500 result.
                        activateRetryCount++;
                        LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        tryDeviceActivate();
                    } else {
                        //返回数据结果
                        if (activateCallback != null) {
                            DeviceActivateBean bean = new DeviceActivateBean();
                            // 500 marks final failure. The callback is cleared so it is answered
                            // at most once, and hasRecordedTime stays false so a later gate change
                            // tries again.
                            bean.code = 500;
                            activateCallback.onResult(bean);
                            activateCallback = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取预判归因结果
     * 非强制刷新且已有渠道时直接返回缓存结果，否则根据隐私状态请求预判归因或设备激活。
     */
    public void getPrejudgeNature(final PrejudgeCallback callback, boolean isCatch) {
        //未开启内部归因则跳过，以 code = -3 返回
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            // Result codes for this method: -3 internal attribution disabled, -1 no network, -2
            // login failed, 500 request failed after one retry, 200 success.
            LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -3;
            callback.onPrejudge(bean);
            return;
        }

        // A request is made when isCatch forces a refresh or no channel is cached yet. Otherwise
        // the cached fields are returned synchronously at the end.
        if (isCatch || TextUtils.isEmpty(activityChannel)) {
            if (!Machine.isNetworkOK(SceneAdSdk.getApp().getApplicationContext())) {
                //网络无法连接
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -1;
                callback.onPrejudge(bean);
                return;
            }

            //判断是否需要分开逻辑
            if (PrivacyManager.getInstance().getTrackingEnabled()) {
                // The callback is queued before deciding whether to send, so whichever request
                // eventually completes answers it through notifyPrejudgeResult.
                addPrejudgeCallback(callback);
                // 只有app处于前台后才请求预判归类接口
                if (isForeground) {
                    requestPrejudge();
                } else {
                    // Picked up by onAppStateChanged when state 3 or 4 arrives.
                    hasPendingCallback = true;
                }
            } else {
                //登录失败则直接返回
                if (activateBlocked) {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = -2;
                    callback.onPrejudge(bean);
                    return;
                }
                addPrejudgeCallback(callback);

                // 只有已登录且app处于前台后才请求设备激活接口
                if (!isUserLoggedIn || !isForeground) {
                    // A background-only case also waits here; onAppStateChanged sends the request
                    // once the app is in the foreground and logged in.
                    hasPendingCallback = true;

                    //主动登录
                    if (!isUserLoggedIn) {
                        // Both listeners are empty. The flow continues only when onLoginResult is
                        // called with the outcome.
                        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                            @Override
                            public void onResponse(WxUserLoginResult response) {
                                //登录成功
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                //登录失败
                            }
                        });
                    }
                    //等待条件满足后再处理，这里直接返回
                    return;
                }
                // Logged in and in the foreground, so the device-info request is sent right away.
                // A request already in flight absorbs this call, and its response answers the
                // queued callback.
                requestDeviceActivate();
            }

            return;
        }

        // Built from the in-memory fields, which hold the prefs values from construction or the
        // latest saveAttribution.
        PrejudgeNatureBean bean = new PrejudgeNatureBean();
        bean.code = 200;
        bean.activityChannel = activityChannel;
        bean.isNatureChannel = isNatureChannel;
        bean.attributionType = attributionType;
        bean.isAttributionSuccess = isAttributionSuccess;

        //返回数据结果
        callback.onPrejudge(bean);
    }

    /**
     * Null callbacks are dropped. The ArrayList fallback only applies if the list was never
     * created.
     */
    private void addPrejudgeCallback(PrejudgeCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    /**
     * 进行预判归因
     */
    private void requestPrejudge() {
        // Coalesces concurrent callers: one response answers every callback queued meanwhile.
        if (isPrejudgeRequesting) return;
        isPrejudgeRequesting = true;

        ReportNetController deviceActivateController = new ReportNetController(SceneAdSdk.getApp().getApplicationContext());
        deviceActivateController.uploadUserAgent(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);

                // As in the activation flow, code is set to 200 after parsing to mark a successful
                // response.
                PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                bean.code = 200;

                //log上报
                reportActivateEvent(StringDecryptor.decrypt(""), bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess);

                // When a custom controller exists, isPrejudgeRequesting stays true until it
                // acknowledges; queued callbacks wait that long.
                if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().onNatureJudged(bean, new PrejudgeNatureListener.PrejudgeAck() {
                        @Override
                        public void onNoticePrejudgeResult() {
                            applyPrejudge(bean, null);
                        }
                    });
                } else {
                    applyPrejudge(bean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                reportStatistics(StringDecryptor.decrypt(""), error.getMessage());

                // 失败的话重试一次
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // Cleared first so the recursive call is not rejected by its own in-flight
                    // check. prejudgeRetryCount is not reset, so only the first failure ever is
                    // retried.
                    isPrejudgeRequesting = false;
                    requestPrejudge();
                } else {
                    //返回数据结果
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    // All queued callbacks get the 500 result and the queue is emptied.
                    notifyPrejudgeResult(bean);
                    isPrejudgeRequesting = false;
                }
            }
        });
    }

    /**
     * 进行设备激活归因（预判流程）
     */
    private void requestDeviceActivate() {
        // Separate in-flight flag from isActivateRequesting, so this prejudge-driven request and
        // the daily tryDeviceActivate request can both be outstanding.
        if (isDeviceActivateRequesting) return;
        isDeviceActivateRequesting = true;
        InstallInfoController deviceActivateController = new InstallInfoController(SceneAdSdk.getApp().getApplicationContext());
        deviceActivateController.reportDeviceInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + response);

                DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                bean.code = 200;

                //log上报
                reportActivateEvent(StringDecryptor.decrypt(""), bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess);

                if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().onNatureJudged(bean, new PrejudgeNatureListener.PrejudgeAck() {
                        @Override
                        public void onNoticePrejudgeResult() {
                            applyDeviceActivate(bean, null);
                        }
                    });
                } else {
                    applyDeviceActivate(bean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error.getMessage());
                // Failures are reported to statistics before any retry, so each failed attempt is
                // counted.
                reportStatistics(StringDecryptor.decrypt(""), error.getMessage());

                // 失败的话重试一次
                if (deviceRetryCount == 0) {
                    // deviceRetryCount is never reset, so later failures skip the retry.
                    deviceRetryCount++;
                    LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    isDeviceActivateRequesting = false;
                    requestDeviceActivate();
                } else {
                    //返回数据结果
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    // This flow serves getPrejudgeNature, so the failure goes to the prejudge
                    // callbacks, not to activateCallback.
                    notifyPrejudgeResult(bean);
                    isDeviceActivateRequesting = false;
                }
            }
        });
    }



    /**
     * 处理设备激活结果
     */
    private void applyActivateResult(DeviceActivateBean bean, Boolean override) {
        // 记录激活时间
        getInstance().markRecordTime();
        // 通知归因状态管理类
        com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().onActivateResult(bean);
        // 保存归因数据并写入prefs
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess, true, override);
        // 标记设备已激活
        markActivated();

        // 更新二次归因时间
        IUserService userService = ModuleService.getService(IUserService.class);
        // The secondary attribution time is saved only when both the user service and the response
        // section exist.
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        // One-shot: the caller of getDeviceActivate is answered once and the slot is cleared.
        if (activateCallback != null) {
            activateCallback.onResult(bean);
            activateCallback = null;
        }

        // Cleared only after saving and callbacks, so a tryDeviceActivate fired from inside the
        // callback still sees the request as running.
        isActivateRequesting = false;

        // override 为 false，或未设置 override 且为非自然量时，请求广告配置
        if (override != null) {
            // Every call in this class passes a null override, so the config request depends on
            // the bean. Example: a non-organic result requests config; an organic one does not. A
            // set override of false would request it and true would not.
            if (!override) {
                SceneAdSdk.requestConfig2();
            }
        } else if (bean != null && !bean.isNatureChannel) {
            SceneAdSdk.requestConfig2();
        }

        // Passes the server's status field on to the audit mode manager.
        AuditModeManager.getInstance().onAuditResult(bean.status);

        // 检查安装状态
        checkInstallState();
        // 重新初始化广告源
        refreshAdCore();
    }

    /**
     * 处理预判归因结果
     */
    private void applyPrejudge(PrejudgeNatureBean bean, Boolean override) {
        // Persists only non-organic results (updateChannel is !isNatureChannel). An organic result
        // stays in memory, so after a restart the prefs values from before are loaded again.
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess,
                !bean.isNatureChannel, override);
        notifyPrejudgeResult(bean);
        isPrejudgeRequesting = false;
    }

    /**
     * 处理设备激活归因（预判流程）
     */
    private void applyDeviceActivate(DeviceActivateBean bean, Boolean override) {
        // 通知归因状态管理类
        com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().onActivateResult(bean);
        // 标记设备已激活
        markActivated();
        // Same persistence rule as applyPrejudge. Unlike applyActivateResult, this path does not
        // call markRecordTime, so the daily activation can still run today.
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess,
                !bean.isNatureChannel, override);

        // 更新二次归因时间
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        // The DeviceActivateBean is passed as a prejudge result, answering every queued
        // getPrejudgeNature callback.
        notifyPrejudgeResult(bean);
        isDeviceActivateRequesting = false;
    }

    /**
     * 用户登录结果回调。登录成功才触发设备激活，
     * 登录失败则以 code = -2 返回预判和激活结果。
     */
    public void onLoginResult(boolean isLoginSuccess) {
        // Success sets the login gate. A parked prejudge callback is served only if already in the
        // foreground; otherwise onAppStateChanged picks it up later.
        if (isLoginSuccess) {
            isUserLoggedIn = true;
            //判断是否有待处理的预判任务
            if (hasPendingCallback && isForeground) {
                requestDeviceActivate();
            }
            //判断是否需要设备激活
            tryDeviceActivate();
        } else {
            // Never cleared in this class. From now on getDeviceActivate and the tracking-off path
            // of getPrejudgeNature answer -2, while tryDeviceActivate does not read this flag.
            activateBlocked = true;
            //返回预判数据结果
            PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
            // Every queued prejudge callback is answered with -2 and the queue is emptied.
            prejudgeNatureBean.code = -2;
            notifyPrejudgeResult(prejudgeNatureBean);
            //返回激活数据结果
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            if (activateCallback != null) {
                activateCallback.onResult(bean);
                activateCallback = null;
            }
        }
    }

    /**
     * 获取归因渠道
     */
    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * 已设置 innerAttributionOverride 时返回其值，否则返回是否为自然量
     */
    public boolean isAttributionEnabled() {
        // Example: override false with an organic device returns false, so refreshAdCore and the
        // config request treat it as non-organic.
        if (innerAttributionOverride != null) {
            return innerAttributionOverride;
        }
        return isNatureChannel;
    }

    /**
     * 记录激活时间
     */
    public void markRecordTime() {
        // Sets the per-day guard read by tryDeviceActivate and scheduleDelayedRetry, and makes
        // getDeviceActivate return the cached bean.
        hasRecordedTime = true;
        recordedTimeMillis = System.currentTimeMillis();
    }

    /**
     * 是否已标记设备激活
     */
    public boolean isDeviceActivated() {
        // Read from prefs on each call, so it reflects markActivated from earlier runs of the
        // process.
        return sharePrefs.getBoolean(StringDecryptor.decrypt(""), false);
    }

    /**
     * 返回预判结果
     * code 为 200 成功，其他为失败
     */
    private void notifyPrejudgeResult(PrejudgeNatureBean result) {
        // Cleared on success and failure alike, so a failed request does not leave a stale pending
        // marker.
        hasPendingCallback = false;
        // 非自然量时关闭追踪
        if (PrivacyManager.getInstance().needsPrivacyDialog() &&
                result.code == 200 && !result.isNature()) {
            // Only when the privacy dialog is required and a successful result is not organic is
            // tracking switched off. Failure codes never change it.
            PrivacyManager.getInstance().setTrackingEnabled(false, true);
        }

        //返回预判数据结果
        if (pendingCallbacks != null) {
            for (PrejudgeCallback callback : pendingCallbacks) {
                callback.onPrejudge(result);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * 设置激活状态
     * 激活成功后调用
     */
    private void markActivated() {
        // Persistent marker read back by isDeviceActivated. It is only ever set to true here.
        sharePrefs.putBoolean(StringDecryptor.decrypt(""), true);
    }

    /**
     * 获取设备激活结果
     * 已记录激活时间时直接返回结果，否则保存回调并上报应用状态以触发激活
     * @param state 应用状态
     */
    public void getDeviceActivate(int state, DeviceActivateCallback callback) {
        //如果已经记录过了则直接返回数据结果
        if (hasRecordedTime) {
            // Takes priority over the disabled, network and login checks. It returns activateBean
            // from the last successful response, which is null if markRecordTime was called before
            // any response arrived.
            callback.onResult(activateBean);
            return;
        }
        //未开启内部归因则不会激活，以 code = -3 返回
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -3;
            callback.onResult(bean);
            return;
        }
        //判断网络环境
        if (!Machine.isNetworkOK(SceneAdSdk.getApp().getApplicationContext())) {
            //网络无法连接
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }

        if (activateBlocked) {
            // Uses the same -2 code that onLoginResult(false) sends to a stored callback.
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.onResult(bean);
            return;
        }

        //赋值回调
        activateCallback = callback;

        // The stored callback is answered by applyActivateResult, the final error path of
        // tryDeviceActivate or onLoginResult(false). The state sets its gate flag, which triggers
        // tryDeviceActivate only when that flag was not already set.
        dispatchStateChange(state);
    }

    /**
     * 是否是同一天
     *
     * @param time1
     * @param time2
     * @return
     */
    private boolean isSameDay(long time1, long time2) {
        // Both times are formatted with one pattern in the default time zone; equal strings mean
        // the same day as that pattern defines it.
        SimpleDateFormat formatDate = new SimpleDateFormat(StringDecryptor.decrypt(""));
        String today = formatDate.format(time1);
        String lastMonday = formatDate.format(time2);
        return today.equals(lastMonday);
    }

    /**
     * 上报自定义码，码不在下发列表中时不上报
     */
    public void sendCustomCode(int error_code, String msg) {
        // The code is filtered only when a previous activation delivered a non-empty code list.
        // With no response yet, or an empty list, every code is uploaded. Example: with a list of
        // 1001 only, code 1002 is logged and dropped.
        Application context = SceneAdSdk.getApp();
        if (context == null) {
            return;
        }
        if (activateBean != null) {
            List<String> customizeList = activateBean.customizeCodeList;
            if (customizeList != null && !customizeList.isEmpty()) {
                if (!activateBean.customizeCodeList.contains(String.valueOf(error_code))) {
                    LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + error_code + StringDecryptor.decrypt(""));
                    return;
                }
            }
        }

        ReportNetController deviceActivateController = new ReportNetController(context);
        deviceActivateController.uploadLoadResult(error_code, msg);
    }

    //------------------------ 报表 ------------------------

    private void reportStatistics(String flag, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(""), flag);
            // A null error message is replaced by a fixed default, so the value field is always
            // present.
            if (value == null) {
                value = StringDecryptor.decrypt("");
            }
            obj.put(StringDecryptor.decrypt(""), value);
        } catch (JSONException e) {
            // The exception is only printed; the event is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + obj.toString());

        StatisticsManager.getIns(SceneAdSdk.getApp()).doStatistics(StringDecryptor.decrypt(""), obj);
    }

    /**
     * 首次激活流程报表上报使用。
     */
    private void reportActivateEvent(String flag, String channel, boolean isNature, int attributionType, boolean attributionSuccess) {
        // Same shape as reportStatistics plus the attribution fields, so response and failure
        // events share one statistics call.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(""), flag);
            obj.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            obj.put(StringDecryptor.decrypt(""), channel);
            obj.put(StringDecryptor.decrypt(""), isNature);
            obj.put(StringDecryptor.decrypt(""), attributionType);
            obj.put(StringDecryptor.decrypt(""), attributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + obj.toString());

        StatisticsManager.getIns(SceneAdSdk.getApp()).doStatistics(StringDecryptor.decrypt(""), obj);
    }

    /**
     * 保存归因数据到内存，updateChannel 为 true 时同时写入 prefs。
     * innerOverride 为 null 时不写入 prefs。
     */
    private void saveAttribution(String channel, boolean isNature, int attributionType,
                                 boolean isAttributionSuccess, boolean updateChannel, Boolean innerOverride) {
        // Memory is always updated, even when updateChannel is false and prefs are left alone.
        this.activityChannel = channel;
        this.isNatureChannel = isNature;
        this.attributionType = attributionType;
        // 首次归因成功，或有待处理的二次归因标记时
        if (isAttributionSuccess && (!this.isAttributionSuccess || isSecondaryPending)) {
            if (SceneAdSdk.isLoggedIn()) {
                isSecondaryPending = true;
            } else {
                // 刷新广告配置并清除标记
                AdConfigManager.getInstance().refreshConfig();
                isSecondaryPending = false;
            }
        }
        // Assigned only after the comparison above, which needs the previous value.
        this.isAttributionSuccess = isAttributionSuccess;
        // Overwritten even with null, so passing null clears the in-memory override while any
        // stored override stays in prefs for the next load.
        this.innerAttributionOverride = innerOverride;

        if (!TextUtils.isEmpty(channel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(channel);
        }

        if (updateChannel) {
            // An empty channel leaves the stored channel in place, while the other fields are
            // still written.
            if (!TextUtils.isEmpty(channel)) {
                sharePrefs.putString(StringDecryptor.decrypt(""), channel);
            }
            sharePrefs.putBoolean(StringDecryptor.decrypt(""), isNature);
            sharePrefs.putInt(StringDecryptor.decrypt(""), attributionType);
            sharePrefs.putBoolean(StringDecryptor.decrypt(""), isAttributionSuccess);
            if (innerOverride != null) {
                sharePrefs.putBoolean(StringDecryptor.decrypt(""), innerOverride);
            }
        }
    }

    /**
     * 检查安装状态
     */
    private void checkInstallState() {
        if (isAttributionEnabled()) {
            return;
        }

        //非主进程时不处理
        if (!SceneAdSdk.isMainProcess(SceneAdSdk.getApp())) {
        }
    }

    /**
     * 重新初始化广告源
     */
    private void refreshAdCore() {
        // Ad sources are reinitialised only when isAttributionEnabled is false, that is, a
        // non-organic device without an override or an override of false, and only if SDK params
        // exist.
        if (isAttributionEnabled()) {
            return;
        }
        if (SceneAdSdk.getParams() != null) {
            AdSourceManager.getInstance(SceneAdSdk.getParams()).initReadySources();
        }
    }
}
