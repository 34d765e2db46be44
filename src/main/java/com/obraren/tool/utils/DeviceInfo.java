/*
 * Gathers device and environment details: build brand, model and release, time zone, locale, one
 * secure setting, the phone's device id and the WebView user agent. getRomType classifies the
 * system by probing groups of property keys, through a reflective static getter above API 25 or by
 * loading a properties file under the system root directory at API 25 and below. The device id and
 * user agent are kept in static fields, so once a non-empty value is read, later calls return it
 * without touching system services.
 */
package com.obraren.tool.utils;

import com.obraren.app.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfo {

    /**
     * Keys probed by getRomType: keys 1 to 3 map to 2, keys 4 to 7 to 5, keys 8 to 10 to 3, and
     * keys 11 to 13 to 6.
     */
    private static final String sysPropKey1 = StringDecryptor.decrypt("");

    private static final String sysPropKey2 = StringDecryptor.decrypt("");

    private static final String sysPropKey3 = StringDecryptor.decrypt("");

    private static final String sysPropKey4 = StringDecryptor.decrypt("");
    /**
     * sysPropKey4 counts toward type 5 only if its value contains this substring.
     */
    private static final String romMarker = StringDecryptor.decrypt("");

    private static final String sysPropKey5 = StringDecryptor.decrypt("");
    private static final String sysPropKey6 = StringDecryptor.decrypt("");
    private static final String sysPropKey7 = StringDecryptor.decrypt("");

    private static final String sysPropKey8 = StringDecryptor.decrypt("");
    private static final String sysPropKey9 = StringDecryptor.decrypt("");
    private static final String sysPropKey10 = StringDecryptor.decrypt("");

    private static final String sysPropKey11 = StringDecryptor.decrypt("");
    private static final String sysPropKey12 = StringDecryptor.decrypt("");
    private static final String sysPropKey13 = StringDecryptor.decrypt("");

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取Rom版本号
     */
    public static String getReleaseVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 根据系统属性判断类型：返回 1、2、3、5 或 6，没有匹配的属性时返回 1
     */
    public static int getRomType() {
        FileInputStream fis = null;
        Properties prop = null;
        // Above N_MR1 (API 25), keys are read through invokePropertyGetter, where an empty or
        // failed read counts as absent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // Type-3 keys are checked first here, so a system that also has type-2 keys reports 3,
            // while the older path below checks type 2 first and would report 2.
            if (!TextUtils.isEmpty(invokePropertyGetter(sysPropKey8, ""))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey9, ""))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey10, ""))) {
                return 3;
            }

            if (!TextUtils.isEmpty(invokePropertyGetter(sysPropKey1, ""))) {
                return 2;
            }
            if (!TextUtils.isEmpty(invokePropertyGetter(sysPropKey2, ""))) {
                return 2;
            }

            if (!TextUtils.isEmpty(invokePropertyGetter(sysPropKey3, ""))) {
                return 2;
            }
            if ((!TextUtils.isEmpty(invokePropertyGetter(sysPropKey4, ""))
                    && invokePropertyGetter(sysPropKey4, "").contains(romMarker))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey5, ""))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey6, ""))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey7, ""))) {
                return 5;
            }
            if (!TextUtils.isEmpty(invokePropertyGetter(sysPropKey11, ""))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey12, ""))
                    || !TextUtils.isEmpty(invokePropertyGetter(sysPropKey13, ""))) {
                return 6;
            }
        } else {
            // At API 25 and below, any key present in the loaded file matches, even if its value
            // is empty.
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), StringDecryptor.decrypt("")));
                prop = new Properties();
                prop.load(fis);
                if (prop.getProperty(sysPropKey1) != null
                        || prop.getProperty(sysPropKey2) != null
                        || prop.getProperty(sysPropKey3) != null)
                    return 2;
                if ((prop.getProperty(sysPropKey4) != null
                        && prop.getProperty(sysPropKey4).contains(romMarker))
                        || prop.getProperty(sysPropKey5) != null
                        || prop.getProperty(sysPropKey6) != null
                        || prop.getProperty(sysPropKey7) != null)
                    return 5;

                if (prop.getProperty(sysPropKey8) != null
                        || prop.getProperty(sysPropKey9) != null
                        || prop.getProperty(sysPropKey10) != null)
                    return 3;

                if (prop.getProperty(sysPropKey11) != null
                        || prop.getProperty(sysPropKey12) != null)
                    return 6;

                if (prop.getProperty(sysPropKey13) != null)
                    return 6;
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or unreadable file returns 1, the same value as no match.
                return 1;
            } finally {
                // This runs on every exit from the try, including the early returns above, so the
                // stream is always closed once opened.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (prop != null) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no key group matched on either path.
        return 1;
    }

    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        // Gives the standard-time short name even while daylight saving time is in effect.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 通过反射调用静态的 (String, String) 方法取值，失败时返回默认值
     */
    @SuppressWarnings("unchecked")
    private static String invokePropertyGetter(String key, String defValue) {
        try {
            // Any failure, such as a missing class or method, returns defValue; callers pass the
            // empty string, which getRomType treats as absent.
            Class classType = Class.forName(StringDecryptor.decrypt(""));
            Method getMethod = classType.getMethod(StringDecryptor.decrypt(""), String.class, String.class);
            return (String) getMethod.invoke(classType, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getSecureSetting(Context context) {

        // Returns null without a context; otherwise one named Settings.Secure value, which is null
        // when unset.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt("")) : null;

    }

    /**
     * Last id read by getImei; an empty or null value makes the next call read again.
     */
    private static String imei = "";

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {


        if (!TextUtils.isEmpty(imei)) {

            return imei;

        }


        // From Android 10 (Q) on, returns an empty string without querying the phone service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            return "";

        }

        // Without the granted permission this returns an empty string and leaves the cache
        // unchanged.
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                imei = telephonyManager.getImei();

            } else {

                imei = telephonyManager.getDeviceId();

            }

            // A null id is returned as is and causes a fresh read on the next call.
            return imei;

        } else {


            return "";


        }

    }

    /**
     * Prefers the default language paired with the SIM country, both lower-cased and combined by a
     * format string; uses the locale's own country when there is no SIM country or the lookup
     * throws.
     */
    public static String getLocale(Context context) {
        Locale l = Locale.getDefault();
        String network_locale = null;
        try {
            // Errors from the telephony lookup are swallowed so the locale fallback below still
            // runs.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (tm != null) {
                network_locale = tm.getSimCountryIso();
                if (network_locale != null && !network_locale.equals("")) {
                    network_locale = String.format(StringDecryptor.decrypt(""), l.getLanguage().toLowerCase(), network_locale.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }
        if (network_locale == null || network_locale.equals("")) {
            network_locale = String.format(StringDecryptor.decrypt(""), l.getLanguage().toLowerCase(), l.getCountry().toLowerCase());
        }
        if (network_locale == null) {
            network_locale = StringDecryptor.decrypt("");
        }
        return network_locale;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }
    public static String getTimeZoneId() {
        return java.util.TimeZone.getDefault().getID();
    }

    private static String userAgent = null;
    public static String getUserAgent(Context context) {
        if (!"".equals(userAgent) && !TextUtils.isEmpty(userAgent)) return userAgent;
        // A WebView is only created on the main thread; other threads get whatever is cached, null
        // before the first success.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } catch (Exception e) {
                // A failed WebView creation leaves the cache unset, so a later main-thread call
                // tries again.
                e.printStackTrace();
            }
        }
        return userAgent;
    }
}
