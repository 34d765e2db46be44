/*
 * Reads device facts: Android id, IMEI, install time, last known location, screen size, network
 * state, developer and USB-debug settings, and user-agent strings. Each reader queries the system
 * on every call, except the web user agent, which initUserAgent stores in a static field that
 * getUserAgentWeb returns. Permission-dependent readers check the permission first and return an
 * empty string or null instead of throwing.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

/**
 * 设备信息
 */
public class Machine {

    /**
     * Set only by initUserAgent. It is null before that runs or when WebView could not supply a
     * value.
     */
    private static String sUserAgentWeb;

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so callers need no null check.
        return id == null ? "" : id;
    }

    public static String getDeviceAndroidId(Context context) {
        return getAndroidId(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Returns the empty string up front when READ_PHONE_STATE is not granted. The catch
            // turns any other failure from the telephony call into the same empty string.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getInstallTime(Context context) {
        try {
            // firstInstallTime is in epoch milliseconds; a lookup failure gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return {纬度, 经度}，无定位权限或无定位时为 null
     */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(Context context) {
        // Only coarse location is checked, and the result is null without it.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        // getProviders(true) lists enabled providers only. The first one with a cached fix wins,
        // in the manager's order, and no new fix is requested.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                // Latitude first, then longitude.
                return new double[]{location.getLatitude(), location.getLongitude()};
            }
        }
        return null;
    }

    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, for example 1080*2340, following the current orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * @return 网络类型：-1 无网络，否则为 {@link ConnectivityManager} 的网络类型
     */
    public static int buildNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // -1 covers both no active network and one not yet connected. Otherwise the result is a
        // ConnectivityManager TYPE_ constant, for example 1 for Wi-Fi.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isNetworkOK(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // A missing setting reads as 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static void initUserAgent(Context context) {
        try {
            // getDefaultUserAgent can throw, for example when WebView is unavailable, and the
            // field then goes back to null.
            sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            sUserAgentWeb = null;
        }
    }

    public static String getUserAgentWeb() {
        return sUserAgentWeb;
    }

    public static String getUserAgentHttp() {
        // The VM's default HTTP agent property, which may be null.
        return System.getProperty("http.agent");
    }
}
