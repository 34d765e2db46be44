/*
 * Turns crash reporting on or off from a boolean in the default shared preferences and keeps it in
 * step with that switch. start creates an instance whose initialize registers it as a preference
 * listener, keeps it in the static instance field, then reads the switch and either configures and
 * starts the CrashReporter singleton or only logs that reporting is off. Later changes to the same
 * key run the full configure-and-start sequence again or stop the singleton. Every configuration
 * uses notification mode, a URI built around getReportPath and the resource bundle from
 * getNotificationBundle.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;
import com.obraren.tool.statistics.internal.crashreport.LogHelper;

/**
 * 管理崩溃上报
 */

public class CrashReportManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String CRASH_REPORT_TAG = StringDecryptor.decrypt("");

    /**
     * 通知和对话框资源的 key
     */
    public static final String KEY_NOTIF_ICON = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_TICKER = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_TITLE = StringDecryptor.decrypt("");
    public static final String KEY_NOTIF_TEXT = StringDecryptor.decrypt("");
    public static final String KEY_DIALOG_ICON = StringDecryptor.decrypt("");
    public static final String KEY_DIALOG_TITLE = StringDecryptor.decrypt("");
    public static final String KEY_DIALOG_TEXT = StringDecryptor.decrypt("");
    /**
     * Assigned in the static block; it is the one key read both at startup and in
     * onSharedPreferenceChanged, so both paths react to the same switch.
     */
    private static final String KEY_CRASH_ENABLED;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        KEY_CRASH_ENABLED = StringDecryptor.decrypt("");
    }

    /**
     * 启动CrashReportManager
     */
    public static void start(Context context) {
        new CrashReportManager().initialize(context);
    }

    /**
     * 偏好设置只弱引用监听器，这里持有实例，开关变化才能收到
     */
    private static CrashReportManager instance;

    private Context context = null;

    SharedPreferences preferences = null;

    /**
     * Each setter runs before init and start, so the reporter already holds the URI, mode and
     * bundle when it begins; the same sequence runs again whenever the switch is turned back on.
     */
    private void initCrashReport() {
        LogHelper.debug(CRASH_REPORT_TAG, StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""));
        CrashReporter crashReport = CrashReporter.getInstance();
        crashReport.setReportUri(getReportUri());
        // 默认使用NOTIFICATION模式
        crashReport.setInteractionMode(getInteractionMode());
        crashReport.setNotificationBundle(getNotificationBundle());
        // Passing the application context keeps the reporter from holding whichever Activity or
        // other context reached start.
        crashReport.init(context.getApplicationContext());
        crashReport.start();
    }

    /**
     * 初始化
     */
    private void initialize(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registering before the first read means a change to the switch made right after startup
        // still reaches onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        instance = this;

        boolean enabled = false;
        try {
            // A missing key reads as true, so reporting is on until the switch is stored as false;
            // enabled stays false only when this read throws.
            enabled = preferences.getBoolean(KEY_CRASH_ENABLED, true);
        } catch (Exception e) {
            // 读取失败时视为关闭
        }
        if (enabled) {
            initCrashReport();
        } else {
            LogHelper.debug(CRASH_REPORT_TAG, StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""));
        }
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public String getReportPath() {
        return StringDecryptor.decrypt("");
    }

    public Uri getReportUri() {
        return Uri.parse(StringDecryptor.decrypt("") + getReportPath() + StringDecryptor.decrypt(""));
    }

    /**
     * 自定义通知和对话框使用的资源
     */
    public Bundle getNotificationBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NOTIF_ICON, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_NOTIF_TICKER, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_NOTIF_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_NOTIF_TEXT, R.string.crash_notif_text);
        bundle.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return bundle;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Other keys, and a null key, fall through without touching the reporter.
        if (KEY_CRASH_ENABLED.equals(key)) {
            Boolean enabled = Boolean.FALSE;
            try {
                // Reads the field rather than prefs; both are the default preferences this
                // listener was registered on, with the same true default and the same fallback to
                // off.
                enabled = preferences.getBoolean(KEY_CRASH_ENABLED, true);
            } catch (Exception e) {
                // 读取失败时视为关闭
            }
            if (enabled) {
                initCrashReport();
            } else {
                CrashReporter currentReport = CrashReporter.getInstance();
                currentReport.stop();
            }
        }
    }
}
