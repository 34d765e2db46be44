/*
 * Sets up the Sensors Analytics SDK and feeds it events and shared properties. init creates the
 * SDK instance and, only when statistics start enabled, binds the channel as the user id, switches
 * collection on and fetches remote properties; it then sets profile properties while a stored MMKV
 * flag is still true, registers super properties sent with later events, and installs a callback
 * and a listener that upload device info or schedule flushes. Remote properties pass through
 * sanitizeProperties, which keeps valid keys and supported values, truncates long strings and
 * appends PropertyWarning entries to a static list that a delayed task reports as events.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetRequestManager;
import unnamed.AppConfigFlags;
import unnamed.ChannelReader2;

/**
 * 功能：SensorsAnalytics
 */

public class SensorsAnalyticsHelper {
    /**
     * 标记是否还需要调用 profileSetOnce
     */
    private static final String PROFILE_SET_ONCE_FLAG = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Binds the channel from ChannelReader2 as the SDK's custom id, switches collection on, then
     * starts the asynchronous remote property fetch; it needs the SDK instance that init creates
     * first, and init calls it only when statistics start enabled.
     */
    public static void initSensorsData(Context context) {//神策用户ID绑定及采集初始化
        //对自定义ID的绑定
        SensorsDataAPI.sharedInstance().identify(ChannelReader2.getChannel(context));
        //打开SDK数据采集
        SensorsDataAPI.sharedInstance().enableDataCollect();
        fetchRemoteProperties(context);
    }

    /**
     * 属性校验时产生的警告，稍后作为事件上报
     */
    private static List<PropertyWarning> pendingWarnings = new ArrayList<>();

    /**
     * A null or empty event name is dropped without tracking; a null property object is replaced
     * by an empty one, so the SDK always receives an object.
     */
    public static void trackEvent2(String event, JSONObject attributeJson) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if (attributeJson == null) {
            attributeJson = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(event, attributeJson);
    }

    /**
     * Builds a new org.json object from the fastjson input: null input gives an empty object, keys
     * failing isValidKey are skipped, values of other types are left out with a warning, and
     * over-long strings are truncated. Each rejection or truncation appends a PropertyWarning that
     * fetchRemoteProperties reports later.
     */
    private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject jsonObject) {
        JSONObject output = new JSONObject();
        if (jsonObject == null) {
            return output;
        }

        for (String key : jsonObject.keySet()) {
            if (!isValidKey(key)) {
                continue;
            }

            try {
                Object value = jsonObject.get(key);

                // Only character sequences, numbers, org.json arrays, booleans and dates are
                // copied; anything else goes to the warning branch and is omitted from the output.
                if ((value instanceof CharSequence) || (value instanceof Number) || (value instanceof JSONArray) || (value instanceof Boolean)
                        || (value instanceof Date)) {
                    // One key gets the larger 16382-character limit; a non-String value under that
                    // key is copied unchanged.
                    if (StringDecryptor.decrypt("").equals(key)) {
                        if (value instanceof String) {
//                          该属性的内容超过16382字符时截断
                            int maxLen = 16382;
                            if (((String) value).length() > maxLen) {
                                String substring = ((String) value).substring(0, maxLen);
                                substring += StringDecryptor.decrypt("");
                                // Writing the cut string back into the input lets the copy below
                                // read the truncated value rather than the original.
                                jsonObject.put(key, substring);
                                pendingWarnings.add(new PropertyWarning(key, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value.toString() +
                                        StringDecryptor.decrypt("")));
                            }
                        }

                    } else {
//                          其他属性的内容超过8191字符时截断
                        if (value instanceof String && ((String) value).length() > 8191) {
                            // Example: a 10000-character string keeps its first 8191 characters,
                            // indices 0 to 8190, plus the appended suffix; a string of exactly
                            // 8191 characters passes untouched.
                            String substring = ((String) value).substring(0, 8191);
                            substring += StringDecryptor.decrypt("");
                            jsonObject.put(key, substring);
                            LogUtils2.logDebug(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value.toString() +
                                    StringDecryptor.decrypt(""));
                            pendingWarnings.add(new PropertyWarning(key, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value.toString() +
                                    StringDecryptor.decrypt("")));
                        }

                    }


                    //如果格式合法，放到output中（取截断后的值）
                    output.put(key, jsonObject.get(key));
                } else {
                    // 是否是合适的数据类型，如果不合适，加入警告
                    pendingWarnings.add(new PropertyWarning(key, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value.toString() + StringDecryptor.decrypt("")));
                }

            } catch (Exception e) {
                // Any exception for one key records a warning and the loop moves to the next key;
                // a null value, for instance, fails every type check and then throws at
                // value.toString() in the warning branch, ending up here.
                pendingWarnings.add(new PropertyWarning(key, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("")));
            }
        }

        return output;
    }

    public static class PropertyWarning {
        public PropertyWarning(String key, String message) {
            this.key = key;
            this.message = message;
        }

        private String key;
        private String message;

        public String getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }
    }

    // 注册单个公共属性
    public static void registerSuperProperty(String value) {
        // Registers a one-entry super property that is attached to later events; a JSONException
        // is only printed.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 自动跟踪几个事件APP_START、APP_END、APP_VIEW_SCREEN (所以，不需要开发人员手动埋这几个事件了)
     */
    private static void enableAutoTrack2() {
        // Turns on start, end and screen-view auto-tracking plus fragment screen views; any
        // exception is printed and swallowed so init carries on.
        try {
            //支持的SDK自动追踪类型
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Properties的key的正则表达式
     */
    private static final Pattern validKeyPattern = Pattern
            .compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

    /**
     * A null or empty key records a warning under a fixed key; a key that does not match the whole
     * pattern, ignoring case, records a warning under its own name. Only keys returning true reach
     * the value checks in sanitizeProperties.
     */
    private static boolean isValidKey(String key) {
        if (key == null || key.length() < 1) {
            pendingWarnings.add(new PropertyWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            return false;
        }

        if (!validKeyPattern.matcher(key).matches()) {
            //不合法的属性key
            pendingWarnings.add(new PropertyWarning(key, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("")));
            return false;
        }

        return true;
    }

    /**
     * The server URL is the test one when DebugSwitch.matchesNetworkTag() is true.
     * sharedInstance(app, options) must run before every other SensorsDataAPI call below. When
     * initialEnableStatistics is false, collection is disabled in the options and initSensorsData
     * is skipped, so no identify call or remote fetch happens, though the rest of the setup still
     * runs.
     */
    public static void init(Application app, boolean initialEnableStatistics, boolean debug) {
        //设置项--大数据接收地址
        String SA_SERVER_URL = DebugSwitch.matchesNetworkTag() ? ProviderRouter.getInstance().getUpdateService().getTestDataServerUrl() : ProviderRouter.getInstance().getUpdateService().getDataServerUrl();
        // SAConfigOptions(String serverURL) 设置配置项参数的构造函数
        SAConfigOptions options = new SAConfigOptions(SA_SERVER_URL);
        options.enableHeatMap(true);
        // SDK设置是否开启SDK打印Log
        options.enableLog(debug);
        if (!initialEnableStatistics) {
            options.disableDataCollect();//关闭统计功能
        }
        SensorsDataAPI.sharedInstance(app, options);// SensorsDataAPI初始化
        if (initialEnableStatistics) {
            initSensorsData(app);//神策用户ID绑定及采集初始化
        }
        //获取渠道信息
        String channel = ChannelReader2.getChannel(app);

        try {
            //用户属性
            JSONObject properties = new JSONObject();

            properties.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getUpdateService().getUserProperty());
            properties.put(StringDecryptor.decrypt(""), channel);
            properties.put(StringDecryptor.decrypt(""), AppUtils.getAppName());

            // 只有第一次启动会设置, 其他时候不会设置
            if (MmkvUtils.getBoolean(PROFILE_SET_ONCE_FLAG, true)) {
                // The flag defaults to true, so the first init sets these profile properties once
                // and then stores false; if profileSetOnce throws, the flag stays true and the
                // next init tries again.
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
                MmkvUtils.putBoolean(PROFILE_SET_ONCE_FLAG, false);
            }

            // Any exception in this try block jumps to the empty catch, so none of these super
            // properties is registered.
            JSONObject userSuperProperty = new JSONObject();
            userSuperProperty.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getUpdateService().getUserProperty());
            userSuperProperty.put(StringDecryptor.decrypt(""), channel);
            // Stored as a boolean: true when RequestParams.getExtraParam() is neither null nor
            // empty.
            userSuperProperty.put(StringDecryptor.decrypt(""), !TextUtils.isEmpty(RequestParams.getExtraParam()));

            userSuperProperty.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getLoginService().getPrdId());
            userSuperProperty.put(StringDecryptor.decrypt(""), AppConfigFlags.getCachedValue());
            userSuperProperty.put(StringDecryptor.decrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
            userSuperProperty.put(StringDecryptor.decrypt(""), channel);
            userSuperProperty.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionCode());
            userSuperProperty.put(StringDecryptor.decrypt(""), 306);

            // 设置每个事件都带有的一些公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(userSuperProperty);
        } catch (Exception e) {
            // 注册公共属性失败时忽略
        }

        // The callback returns true for every event, so none is filtered out; it only adds a
        // once-per-day side effect for two event names.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, org.json.JSONObject eventProperties) {
                // Example: with day 45 stored and today being day 46, device info is uploaded, a
                // flush is scheduled and 46 is stored, so later matching events that day skip the
                // upload. The default of 0 never equals a day of year, which starts at 1, so the
                // first matching event always uploads.
                if (eventName.equals(StringDecryptor.decrypt("")) || eventName.equals(StringDecryptor.decrypt(""))) {
                    //判断今天是否已经上传设备信息
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != MmkvUtils.getIntOrDefault(StringDecryptor.decrypt(""),
                            0)) {
                        //上传设备信息
                        NetRequestManager.getInstance(app).uploadDeviceInfo();
                        // Schedules a flush on a worker thread after 300 ms so the queued events
                        // are sent.
                        ThreadUtils2.postToWorkThreadDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);

                        //  记录今天已经上传
                        MmkvUtils.putInt(StringDecryptor.decrypt(""),
                                Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }

                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // getString throws JSONException when the field is missing, which is caught
                    // and printed; a match schedules a flush after 1000 ms.
                    if (jsonObject.getString(StringDecryptor.decrypt("")).equals(StringDecryptor.decrypt(""))) {
                        ThreadUtils2.postToWorkThreadDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // 设置是否打印日志
        SensorsDataAPI.sharedInstance().enableLog(debug);

        // Auto-tracking, the installation event, React Native tracking and heat maps are enabled
        // only after the callback and listener above are registered, so events they produce pass
        // through both.
        enableAutoTrack2();//自动跟踪几个事件APP_START、APP_END、APP_VIEW_SCREEN (所以，不需要开发人员手动埋这几个事件了)
        // 首次安装事件
        trackInstallationEvent();
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack(); // 全埋点支持 ReactNative

        SensorsDataAPI.sharedInstance().enableHeatMap();

    }

    /**
     * Returns at once on a null context; otherwise requests data with the application context. On
     * success the sanitized properties become super properties and, 2000 ms later on a worker
     * thread, each pending warning is tracked as its own event; a failure is only logged.
     */
    private static void fetchRemoteProperties(Context context) {
        if (context == null) {
            return;
        }

        // 使用全局context
        NetRequestManager.getInstance(context.getApplicationContext()).requestData(new IResponse<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                JSONObject sanitizedProperty = sanitizeProperties(jsonObject);

                SensorsDataAPI.sharedInstance().registerSuperProperties(sanitizedProperty);
                // 延迟2s上报校验警告
                ThreadUtils2.postToWorkThreadDelayed(() -> {
                    try {
                        //构建合法性错误事件
                        JSONObject jsonObject1 = new JSONObject();
                        // The same object is reused, with both fields overwritten on each pass
                        // before trackEvent2, so each event carries one warning's key and message.
                        for (PropertyWarning propertyWarning : pendingWarnings) {
                            jsonObject1.put(StringDecryptor.decrypt(""), propertyWarning.getKey());
                            jsonObject1.put(StringDecryptor.decrypt(""), propertyWarning.getMessage());
                            trackEvent2(StringDecryptor.decrypt(""), jsonObject1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils2.logDebug(StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message);
            }

        });

    }

    /**
     * Tracks one event with the given value, the extra value only when it is neither null nor
     * empty, and the platform SDK level as a string; on a JSONException it is printed and nothing
     * is tracked.
     */
    public static void trackWithSdkVersion(String value, String extraValue) {
        JSONObject updateProperty = new JSONObject();
        try {
            updateProperty.put(StringDecryptor.decrypt(""), value);
            if (!StringUtils.isEmpty(extraValue)) {
                updateProperty.put(StringDecryptor.decrypt(""), extraValue);
            }
            updateProperty.put(StringDecryptor.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(""), updateProperty);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次安装事件
     */
    private static void trackInstallationEvent() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecryptor.decrypt(""));
    }
}
