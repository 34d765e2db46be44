/*
 * Offers static queries for Wi-Fi and network state, plus a one-shot fluent connector. withContext
 * creates an instance and the builder methods store the target and callbacks. start either reports
 * scan results, or finds the target in the last scan, asks WifiNetworkHelper to connect, and waits
 * for a state broadcast or a timeout. Every attempt ends in finish, which unregisters the
 * receiver, cancels the timeout and delivers the result to the connect callback at most once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiScan.ScanResultsListener;

/**
 * WiFi 状态查询，以及连接入口：
 * {@code WifiConnectManager.withContext(ctx).withBssidCredentials(bssid, ssid, pwd).withCallback(cb).start()}
 */
@SuppressLint("MissingPermission")
public class WifiConnectManager implements WifiConnector, WifiConnector.WifiConnectBuilder, WifiConnector.ConnectOptions {

    /**
     * Application context, so the instance and its registered receiver do not retain an Activity.
     */
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    /**
     * Runs the delayed timeout task, and is also handed to the helper when connecting.
     */
    private final WifiTaskExecutor executor = new WifiTaskExecutor();
    /**
     * When null, start only reports scan results and never connects.
     */
    private String ssid;
    /**
     * Optional. When set, a scan entry matching both SSID and BSSID is tried first.
     */
    private String bssid;
    private String password = "";
    /**
     * How long to wait after a connect request before failing: 30 seconds unless setTimeout
     * changes it.
     */
    private long timeoutMillis = 30 * 1000L;
    private ScanResultsListener scanCallback;
    /**
     * Cleared in finish, so success or failure reaches the caller only once, even if a broadcast
     * and the timeout both fire.
     */
    private ConnectionSuccessListener connectCallback;
    /**
     * stateReceiver and timeoutTask exist only while a connection attempt is waiting; finish
     * clears both.
     */
    private BroadcastReceiver stateReceiver;
    private Runnable timeoutTask;

    private WifiConnectManager(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiConnectManager withContext(@NonNull Context context) {
        return new WifiConnectManager(context);
    }

    public static void log2(String message) {
        WifiLogger.log2(message);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager counts as disabled.
        return wm != null && wm.isWifiEnabled();
    }

    /** 当前是否通过 WiFi 联网 */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The active network must be connected and of Wi-Fi type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 当前是否有任何网络 */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 已连接 WiFi 的 SSID（不带引号），未连接时为 "" */
    public static String getConnectedSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Returns an empty string when Wi-Fi is not the connected active network, even if WifiInfo
        // still holds an SSID.
        if (info == null || info.getSSID() == null || !isWifiConnected(context)) {
            return "";
        }
        // The quoted system form is unquoted, so "Home" in quotes becomes Home.
        return SsidUtils.unquote(info.getSSID());
    }

    /** 已连接 WiFi 的 BSSID */
    @Nullable
    public static String getConnectedBssid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Returns null unless Wi-Fi is the connected active network.
        return info == null || !isWifiConnected(context) ? null : info.getBSSID();
    }

    @NonNull
    @Override
    public WifiConnector setScanCallback(@Nullable ScanResultsListener callback) {
        // Used only when start runs without an SSID.
        scanCallback = callback;
        return this;
    }

    @NonNull
    @Override
    public ConnectOptions withCredentials(@NonNull String ssid, @NonNull String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    @NonNull
    @Override
    public ConnectOptions withBssidCredentials(@Nullable String bssid, @NonNull String ssid, @NonNull String password) {
        this.bssid = bssid;
        // bssid may be null, which makes start look the network up by SSID only.
        return withCredentials(ssid, password);
    }

    @Override
    public void setDisconnectCallback(@NonNull DisconnectionSuccessListener callback) {
        // Disconnects right away instead of storing the callback. The callback hears whether
        // WifiNetworkHelper.disconnect succeeded, and failure is reported if there is no
        // WifiManager.
        if (wifiManager != null && WifiNetworkHelper.disconnect(wifiManager)) {
            callback.success();
        } else {
            callback.failed();
        }
    }

    @NonNull
    @Override
    public ConnectOptions setTimeout(long timeout) {
        timeoutMillis = timeout;
        return this;
    }

    @NonNull
    @Override
    public WifiConnector withCallback(@Nullable ConnectionSuccessListener callback) {
        connectCallback = callback;
        return this;
    }

    /** 有连接参数时连接，否则只回调扫描结果 */
    @Override
    public void start() {
        // With no SSID, start hands back the cached scan list (empty if there is no WifiManager)
        // and returns. The connect callback is not called.
        if (ssid == null) {
            if (scanCallback != null) {
                scanCallback.onScanResults(wifiManager == null ? java.util.Collections.emptyList() : wifiManager.getScanResults());
            }
            return;
        }
        // If Wi-Fi is off or unavailable, the attempt fails at once through finish.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            finish(false);
            return;
        }
        java.util.List<ScanResult> results = wifiManager.getScanResults();
        // A null scan list is treated as empty, so the lookups below find no match and the attempt
        // fails.
        if (results == null) {
            results = java.util.Collections.emptyList();
        }
        // A BSSID match is preferred. Without a BSSID, or with no match for it, the SSID-only
        // lookup is used.
        ScanResult target = bssid != null ? WifiNetworkHelper.findScanResult(ssid, bssid, results) : null;
        if (target == null) {
            target = WifiNetworkHelper.findBySsid(ssid, results);
        }
        if (target == null) {
            log2("scan result not found: " + ssid);
            finish(false);
            return;
        }
        // Captured as final so the receiver checks the connection against this exact access point.
        final String targetBssid = target.BSSID;
        // If the helper reports it could not start the connection, the attempt fails without
        // waiting.
        if (!WifiNetworkHelper.connectIfReady(context, wifiManager, connectivityManager, executor, target, password, connectCallback)) {
            finish(false);
            return;
        }
        // Already connected to the target access point: succeed without registering a receiver.
        if (WifiNetworkHelper.isConnectedTo(wifiManager, targetBssid)) {
            finish(true);
            return;
        }
        // Every network or supplicant state change re-checks the connection. Broadcasts that don't
        // show the target connected are ignored, and the timeout still applies.
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (WifiNetworkHelper.isConnectedTo(wifiManager, targetBssid)) {
                    finish(true);
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        WifiNetworkHelper.registerReceiver(context, stateReceiver, filter);
        // If no matching broadcast arrives within timeoutMillis, finish reports failure.
        timeoutTask = () -> finish(false);
        executor.postDelayed(timeoutTask, timeoutMillis);
    }

    private void finish(boolean success) {
        // Reached from start, the receiver and the timeout. On early failures stateReceiver is
        // still null here.
        WifiNetworkHelper.unregisterReceiver(context, stateReceiver);
        stateReceiver = null;
        if (timeoutTask != null) {
            executor.remove(timeoutTask);
            timeoutTask = null;
        }
        // Takes the callback and clears the field before invoking it, so a second finish, such as
        // a broadcast after the timeout, finds null and reports nothing.
        ConnectionSuccessListener callback = connectCallback;
        connectCallback = null;
        if (callback != null) {
            if (success) {
                callback.success();
            } else {
                callback.failed();
            }
        }
    }
}
