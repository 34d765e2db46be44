/*
 * Static helpers that drive WifiManager's saved-network API: connecting to a scan result with a
 * password, forgetting or enabling saved entries, running a WPS PIN session under a timeout, and
 * looking up scan results. connectIfReady leads into connectNetwork, which reuses, removes or
 * re-adds the saved configuration and then hands it to reconnectConfiguration. Below Marshmallow,
 * that step first raises the entry's priority above every other saved network. In startWpsConnect,
 * the success and failure callbacks remove the pending timeout, and the timeout itself cancels
 * WPS. No state is kept here: methods re-read the system's saved list through
 * getConfiguredNetworks each time.
 */
package unnamed;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.obraren.app.StringDecryptor;

import java.util.Collections;
import java.util.List;

/**
 * 管理网络连接、WPS 连接超时和广播接收器注册的辅助类。
 */
@SuppressLint("MissingPermission")
public final class WifiNetworkHelper {

    /**
     * Returns true only when a saved configuration for the scan result ends up enabled and
     * reassociation succeeds. Each early exit returns false or the result of reconnecting the
     * existing entry.
     */
    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_WIFI_STATE})
    private static boolean connectNetwork(@NonNull Context context, @Nullable WifiManager wifiManager, @NonNull ScanResult scanResult, @NonNull String password)
    {
        if (wifiManager == null)
            return false;

        // An existing saved entry plus an empty password means the stored credentials are reused:
        // the entry is reconnected as it is instead of being replaced.
        final WifiConfiguration connectedWifiConfiguration = WifiConfigHelper.findConfigForScanResult(wifiManager, scanResult);
        if (connectedWifiConfiguration != null && password.isEmpty())
        {
            WifiConnectManager.log2(StringDecryptor.decrypt(""));
            return reconnectConfiguration(wifiManager, connectedWifiConfiguration, true);
        }

        // Otherwise the old entry is dropped so the new password takes effect.
        // removeConfiguredNetwork returns true when there is no entry, so only a failed removal of
        // a real entry falls back to the old one.
        if (!removeConfiguredNetwork(wifiManager, connectedWifiConfiguration))
        {
            WifiConnectManager.log2(StringDecryptor.decrypt(""));
            return reconnectConfiguration(wifiManager, connectedWifiConfiguration, true);
        }

        final String capabilities = WifiConfigHelper.getScanResultSecurity(scanResult);

        // For one security type the saved list is trimmed first, which leaves room under the limit
        // read in trimSavedNetworks for the entry added below.
        if (ObjectUtils.isEqual(StringDecryptor.decrypt(""), capabilities))
        {
            trimSavedNetworks(context.getContentResolver(), wifiManager);
        }

        // The new configuration carries the normalized SSID and the scan result's BSSID;
        // applySecurity then sets it up from the detected capabilities and the password.
        final WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = SsidUtils.normalize(scanResult.SSID);
        conf.BSSID = scanResult.BSSID;

        WifiConfigHelper.applySecurity(conf, capabilities, password);

        final int networkId = wifiManager.addNetwork(conf);
        WifiConnectManager.log2(StringDecryptor.decrypt("") + networkId);

        // addNetwork reports failure as -1.
        if (networkId == -1)
            return false;

        // The stored copy is looked up again, so reconnectConfiguration works with the entry the
        // system holds rather than the local object.
        final WifiConfiguration WifiConfiguration = WifiConfigHelper.findConfiguredNetwork(wifiManager, conf);
        if (WifiConfiguration == null)
        {
            WifiConnectManager.log2(StringDecryptor.decrypt(""));
            return false;
        }

        return reconnectConfiguration(wifiManager, WifiConfiguration, true);
    }

    @RequiresPermission(ACCESS_WIFI_STATE)
    static boolean disconnect(@NonNull WifiManager wifiManager)
    {
        return wifiManager.disconnect();
    }


    /**
     * reassociate chooses between reassociate() and reconnect() at the end; the only caller here
     * always passes true.
     */
    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_WIFI_STATE})
    private static boolean reconnectConfiguration(@Nullable WifiManager wifiManager, @Nullable WifiConfiguration WifiConfiguration, boolean reassociate)
    {
        if (WifiConfiguration == null || wifiManager == null)
            return false;

        // From Marshmallow on, no priority is written: the entry is enabled with all others
        // disabled, then the radio reassociates.
        if (SdkVersions.isAtLeastMarshmallow())
        {
            if (!enableMatchingNetwork(wifiManager, WifiConfiguration))
                return false;

            return (reassociate) ? wifiManager.reassociate() : wifiManager.reconnect();
        }

        // Older releases get one above the current maximum. Past 99999, every entry is renumbered
        // by its old order and this one takes the count; e.g. three saved networks with maximum
        // 99999 give 100000, so they become 0, 1, 2 and this priority becomes 3.
        int priority = (getMaxPriority(wifiManager) + 1);
        if (priority > 99999) {
            priority = reassignPriorities(wifiManager);
            // Renumbering rewrote the stored entries, so this entry's stored copy is fetched again
            // before its priority is set.
            WifiConfiguration = WifiConfigHelper.findConfiguredNetwork(wifiManager, WifiConfiguration);
            if (WifiConfiguration == null)
                return false;
        }

        WifiConfiguration.priority = priority;

        // updateNetwork returns the network id, or -1 on failure, and that id is used for
        // enabling.
        int updateNetwork = wifiManager.updateNetwork(WifiConfiguration);
        if (updateNetwork == -1)
            return false;

        // Enabled here without disabling others; after saving and re-reading,
        // enableMatchingNetwork does the exclusive enable.
        if (!wifiManager.enableNetwork(updateNetwork, false))
            return false;

        if (!wifiManager.saveConfiguration())
            return false;

        WifiConfiguration = WifiConfigHelper.findConfiguredNetwork(wifiManager, WifiConfiguration);
        if (WifiConfiguration == null)
            return false;

        if (!enableMatchingNetwork(wifiManager, WifiConfiguration))
            return false;

        return (reassociate) ? wifiManager.reassociate() : wifiManager.reconnect();
    }

    /**
     * No saved entry for the scan result counts as success, while a failed removal returns false.
     * The result of saveConfiguration is not checked.
     */
    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_WIFI_STATE})
    static boolean forgetNetwork(@Nullable WifiManager wifiManager, @NonNull ScanResult scanResult)
    {
        if (wifiManager == null)
            return false;

        final WifiConfiguration connectedWifiConfiguration = WifiConfigHelper.findConfigForScanResult(wifiManager, scanResult);
        WifiConnectManager.log2(StringDecryptor.decrypt(""));
        if (connectedWifiConfiguration == null)
            return true;

        if (wifiManager.removeNetwork(connectedWifiConfiguration.networkId))
        {
            wifiManager.saveConfiguration();
            return true;
        }

        return false;
    }

    /**
     * Enables, with all others disabled, the saved entry that has the same networkId. Returns the
     * last such result, and false when the list is null or empty, the configuration is null, or
     * nothing matches.
     */
    private static boolean enableMatchingNetwork(@Nullable WifiManager wifiManager, @Nullable WifiConfiguration ogWifiConfiguration)
    {
        if (wifiManager == null)
            return false;

        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        boolean networkFound = false;

        if (configuredNetworks != null && ogWifiConfiguration != null && !configuredNetworks.isEmpty()) {
            for (final WifiConfiguration curConfig : configuredNetworks) {
                if (curConfig == null)
                    continue;
                if (curConfig.networkId == ogWifiConfiguration.networkId)
                    networkFound = wifiManager.enableNetwork(curConfig.networkId, true);
            }
            WifiConnectManager.log2(StringDecryptor.decrypt("") + networkFound);
        }
        return networkFound;
    }

    /**
     * The list is sorted ascending, then walked from the end, so the highest-priority networks of
     * the matching security type are counted first.
     */
    private static boolean trimSavedNetworks(@NonNull ContentResolver contentResolver, @NonNull WifiManager wifiManager)
    {
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        sortByPriority(configuredNetworks);

        // The limit comes from a secure setting whose key is chosen by API level, and it is 10
        // when the setting is absent.
        int maxNetworks = SdkVersions.isAtLeastJellyBeanMr1()
                ? Settings.Secure.getInt(contentResolver, StringDecryptor.decrypt(""), 10)
                : Settings.Secure.getInt(contentResolver, StringDecryptor.decrypt(""), 10);

        boolean didModify = false;
        int matchingNetCounter = 0;

        for (int i = (configuredNetworks.size() - 1); i >= 0; --i)
        {
            final WifiConfiguration savedNet = configuredNetworks.get(i);
            if (!ObjectUtils.isEqual(StringDecryptor.decrypt(""), WifiConfigHelper.getConfigSecurity(savedNet)))
                continue;

            // Matches numbered maxNetworks and beyond are removed. With a limit of 10, twelve
            // matches keep the top nine and remove three.
            ++matchingNetCounter;
            if (matchingNetCounter < maxNetworks)
                continue;

            wifiManager.removeNetwork(savedNet.networkId);
            didModify = true;
        }

        // Saves only when something was removed; with no removals it returns true without saving.
        return !didModify || wifiManager.saveConfiguration();
    }

    /**
     * 连接网络
     *
     * @param context        {@link Context}
     * @param wifiManager    {@link WifiManager}
     * @param connectivityManager {@link ConnectivityManager}
     * @param wifiTaskExecutor    {@link WifiTaskExecutor}
     * @param scanResult     {@link ScanResult}
     * @param password       密码字符串
     * @param callback       回调（未使用）
     * @return 若连接成功则返回 {@code true}。
     */
    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_WIFI_STATE})
    static boolean connectIfReady(@NonNull Context context, @Nullable WifiManager wifiManager, @Nullable ConnectivityManager connectivityManager, @NonNull WifiTaskExecutor wifiTaskExecutor, @NonNull ScanResult scanResult, @NonNull String password, @Nullable com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener callback)
    {
        // Both managers must be present; the connectivity manager is only null-checked, and the
        // work is done by connectNetwork.
        if (wifiManager == null || connectivityManager == null)
            return false;
        return connectNetwork(context, wifiManager, scanResult, password);
    }

    /**
     * Passes every saved network id to enableNetwork with disableOthers false. Does nothing when
     * the manager is null or no networks are saved.
     */
    static void disableAllNetworks(@Nullable WifiManager wifiManager)
    {
        if (wifiManager == null)
            return;

        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        if (configuredNetworks == null || configuredNetworks.isEmpty())
            return;

        for (final WifiConfiguration configuredNetwork : configuredNetworks)
            wifiManager.enableNetwork(configuredNetwork.networkId, false);
    }

    /**
     * Reports the outcome through wpsListener: false at once when the manager is null, otherwise
     * from the timeout, success or failure path.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_WIFI_STATE})
    static void startWpsConnect(@Nullable WifiManager wifiManager, @NonNull WifiTaskExecutor wifiTaskExecutor, @NonNull ScanResult scanResult, @NonNull String pin, final long wpsTimeoutMs, @NonNull StateChangeListener wpsListener)
    {
        if (wifiManager == null)
        {
            wpsListener.onStateChanged(false);
            return;
        }

        final WpsInfo wps = new WpsInfo();

        // Timeout path: cancels WPS, forgets the entry for the scan result, reports false and
        // removes itself from the executor.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                wifiManager.cancelWps(null);
                WifiConnectManager.log2(StringDecryptor.decrypt(""));
                forgetNetwork(wifiManager, scanResult);
                wpsListener.onStateChanged(false);
                wifiTaskExecutor.remove(this);
            }
        };

        final WifiManager.WpsCallback callback = new WifiManager.WpsCallback() {
            @Override
            public void onStarted(String pin) {

            }

            @Override
            public void onSucceeded() {

                // The pending timeout is removed first, so it cannot later cancel WPS and forget
                // the network that just connected.
                wifiTaskExecutor.remove(runnable);
                WifiConnectManager.log2(StringDecryptor.decrypt(""));
                wpsListener.onStateChanged(true);
            }

            @Override
            public void onFailed(int i) {

                wifiTaskExecutor.remove(runnable);
                final String errorReason;
                // Known WPS error codes map to a reason string for the log; any other code is
                // logged as its number.
                switch (i) {
                    case WifiManager.WPS_OVERLAP_ERROR:
                        errorReason = StringDecryptor.decrypt("");
                        break;
                    case WifiManager.WPS_WEP_PROHIBITED:
                        errorReason = StringDecryptor.decrypt("");
                        break;
                    case WifiManager.WPS_TKIP_ONLY_PROHIBITED:
                        errorReason = StringDecryptor.decrypt("");
                        break;
                    case WifiManager.WPS_AUTH_FAILURE:
                        errorReason = StringDecryptor.decrypt("");
                        break;
                    case WifiManager.WPS_TIMED_OUT:
                        errorReason = StringDecryptor.decrypt("");
                        break;
                    default:
                        errorReason = String.valueOf(i);
                }
                WifiConnectManager.log2(StringDecryptor.decrypt("") + errorReason);
                // After a failure, the entry for the scan result is forgotten and the saved
                // networks pass through disableAllNetworks before false is reported.
                WifiNetworkHelper.forgetNetwork(wifiManager, scanResult);
                WifiNetworkHelper.disableAllNetworks(wifiManager);
                wpsListener.onStateChanged(false);
            }
        };

        WifiConnectManager.log2(StringDecryptor.decrypt(""));

        // KEYPAD setup uses the caller's PIN and targets the scan result's BSSID.
        wps.setup = WpsInfo.KEYPAD;
        wps.BSSID = scanResult.BSSID;
        wps.pin = pin;

        // Any WPS session already running is cancelled before a new one starts.
        wifiManager.cancelWps(null);

        // The saved entry is forgotten; only if that removal fails is the existing entry enabled
        // exclusively instead.
        if (!forgetNetwork(wifiManager, scanResult))
            enableOnlyMatchingNetwork(wifiManager, scanResult);

        // The timeout is posted before startWps, so it is already in the executor when a callback
        // tries to remove it.
        wifiTaskExecutor.postDelayed(runnable, wpsTimeoutMs);
        wifiManager.startWps(wps, callback);
    }

    /**
     * Returns the first scan result whose SSID and BSSID both equal the arguments, or null when
     * none does.
     */
    @Nullable
    static ScanResult findScanResult(@NonNull String ssid, @NonNull String bssid, @NonNull Iterable<ScanResult> scanResults)
    {
        for (final ScanResult scanResult : scanResults)
            if (ObjectUtils.isEqual(scanResult.SSID, ssid) && ObjectUtils.isEqual(scanResult.BSSID, bssid))
                return scanResult;
        return null;
    }

    /**
     * Enables, with others disabled, each saved entry whose BSSID matches and whose cleaned SSID
     * equals the scan result's. Every other non-null entry is disabled explicitly. Returns the
     * last enable result, or false when nothing matches.
     */
    private static boolean enableOnlyMatchingNetwork(@Nullable WifiManager wifiManager, @Nullable ScanResult scanResult)
    {
        if (wifiManager == null)
            return false;
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        boolean networkFound = false;

        if (configuredNetworks == null || scanResult == null || configuredNetworks.isEmpty())
            return networkFound;

        for (final WifiConfiguration curConfig : configuredNetworks) {
            if (curConfig == null)
                continue;
            if (ObjectUtils.isEqual(scanResult.BSSID, curConfig.BSSID) && ObjectUtils.isEqual(scanResult.SSID, cleanConfigSsid(curConfig.SSID)))
                networkFound = wifiManager.enableNetwork(curConfig.networkId, true);
            else
                wifiManager.disableNetwork(curConfig.networkId);
        }
        return networkFound;
    }

    @Nullable
    static ScanResult findBySsid(@NonNull String ssid, @NonNull Iterable<ScanResult> scanResults)
    {
        // The first SSID match wins, so when several access points share a name, the one earliest
        // in iteration order is returned.
        for (final ScanResult scanResult : scanResults)
            if (ObjectUtils.isEqual(scanResult.SSID, ssid))
                return scanResult;
        return null;
    }

    /**
     * Uses the same match rule as enableOnlyMatchingNetwork, but stops at the first match and
     * leaves non-matching entries alone.
     */
    public static boolean enableFirstMatchingNetwork(@Nullable WifiManager wifiManager, @Nullable ScanResult scanResult)
    {
        if (wifiManager == null)
            return false;

        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        boolean networkFound = false;

        if (configuredNetworks == null || scanResult == null || configuredNetworks.isEmpty())
            return networkFound;

        for (final WifiConfiguration curConfig : configuredNetworks) {
            if (ObjectUtils.isEqual(scanResult.BSSID, curConfig.BSSID) && ObjectUtils.isEqual(scanResult.SSID, cleanConfigSsid(curConfig.SSID))) {
                networkFound = wifiManager.enableNetwork(curConfig.networkId, true);
                break;
            }
        }

        WifiConnectManager.log2(StringDecryptor.decrypt("") + networkFound);
        return networkFound;
    }

    /**
     * Sorts in place by ascending priority, so callers find the highest priorities at the end of
     * the list.
     */
    private static void sortByPriority(@NonNull List<WifiConfiguration> configurations)
    {
        Collections.sort(configurations, (lhs, rhs) -> lhs.priority - rhs.priority);
    }

    /**
     * Takes a configuration that was already found; a null one means there is nothing to remove
     * and yields true.
     */
    static boolean removeConfiguredNetwork(@Nullable WifiManager wifiManager, @Nullable WifiConfiguration connectedWifiConfiguration)
    {
        if (wifiManager == null)
            return false;

        WifiConnectManager.log2(StringDecryptor.decrypt(""));

        if (connectedWifiConfiguration == null)
            return true;

        if (wifiManager.removeNetwork(connectedWifiConfiguration.networkId))
        {
            wifiManager.saveConfiguration();
            return true;
        }

        return false;
    }

    /**
     * Starts from 0, so an empty list or only negative priorities give 0; reconnectConfiguration
     * adds 1 to the result.
     */
    private static int getMaxPriority(@Nullable WifiManager wifiManager)
    {
        if (wifiManager == null)
            return 0;
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        int pri = 0;

        for (final WifiConfiguration config : configurations) {
            if (config.priority > pri)
                pri = config.priority;
        }

        return pri;
    }

    @Nullable
    private static String cleanConfigSsid(@Nullable String s)
    {
        // Removes two patterns from a saved SSID before it is compared with a scan result's raw
        // SSID; null and empty strings come back unchanged.
        return (s == null || s.isEmpty()) ? s : s.replaceAll(StringDecryptor.decrypt(""), "").replaceAll(StringDecryptor.decrypt(""), "");
    }

    /**
     * A zero IP address, which getIpAddress reports when none is assigned, also gives false, as
     * does any null along the chain.
     */
    public static boolean isConnectedTo(@Nullable WifiManager wifiManager, @Nullable String bssid)
    {
        //if same bssid and valid ip address
        if (bssid == null || wifiManager == null || wifiManager.getConnectionInfo() == null || wifiManager.getConnectionInfo().getBSSID() == null || wifiManager.getConnectionInfo().getIpAddress() == 0 || !ObjectUtils.isEqual(bssid, wifiManager.getConnectionInfo().getBSSID()))
            return false;

        WifiConnectManager.log2(StringDecryptor.decrypt("") + wifiManager.getConnectionInfo().getSSID() + StringDecryptor.decrypt("") + wifiManager.getConnectionInfo().getBSSID());
        return true;
    }

    @Nullable
    static ScanResult findByBssid(@NonNull String bssid, @NonNull Iterable<ScanResult> scanResults)
    {
        // Returns the first scan result with this BSSID, or null.
        for (final ScanResult scanResult : scanResults)
            if (ObjectUtils.isEqual(scanResult.BSSID, bssid))
                return scanResult;
        return null;
    }

    static boolean isWepKey(@Nullable String key)
    {
        // A null key gets length 0 and fails the length test, so matches is never reached and no
        // exception is thrown. Only lengths 10, 26 or 58 that also match the pattern pass.
        final int len = key == null ? 0 : key.length();
        if ((len == 10 || len == 26 || len == 58) && key.matches(StringDecryptor.decrypt("")))
            return true;
        return false;
    }

    /**
     * Renumbers saved networks 0 to size-1 in ascending priority order, keeping their ranking. It
     * then saves and returns size, which is one above every new priority.
     */
    private static int reassignPriorities(@Nullable WifiManager wifiManager)
    {
        if (wifiManager == null)
            return 0;
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        sortByPriority(configuredNetworks);

        final int size = configuredNetworks.size();

        for (int i = 0; i < size; i++) {
            final WifiConfiguration config = configuredNetworks.get(i);
            config.priority = i;
            wifiManager.updateNetwork(config);
        }

        wifiManager.saveConfiguration();
        return size;
    }

    /**
     * A null receiver is ignored, and any exception from registration is swallowed, so the caller
     * cannot tell whether registration happened.
     */
    static void registerReceiver(@NonNull Context context, @Nullable BroadcastReceiver broadcastReceiver, @NonNull IntentFilter intentFilter)
    {
        if (broadcastReceiver == null)
            return;
        try
        {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
        catch (Exception e)
        {
            // ignore
        }
    }

    /**
     * Swallows IllegalArgumentException, which Android throws for a receiver that is not
     * registered, so a repeated unregister does nothing.
     */
    static void unregisterReceiver(@NonNull Context context, @Nullable BroadcastReceiver broadcastReceiver)
    {
        if (broadcastReceiver == null)
            return;
        try
        {
            context.unregisterReceiver(broadcastReceiver);
        }
        catch (IllegalArgumentException e)
        {
            // ignore
        }
    }

}
