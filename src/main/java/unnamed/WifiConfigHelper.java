/*
 * Shared Wi-Fi helpers that translate between four security labels, saved WifiConfiguration
 * objects and ScanResult capability strings. getConfigSecurity and getScanResultSecurity produce a
 * label from a saved config or a scan result. applySecurity resets a config's allowed bit sets and
 * key fields for a given label. The two finders walk the system's saved networks and return the
 * first one whose SSID or BSSID matches the reference and whose derived label equals the
 * reference's label. Results and misses are written out through log2.
 */
package unnamed;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.obraren.app.StringDecryptor.decrypt;
import static unnamed.WifiLogger.log2;

@SuppressWarnings("JavadocReference")
/**
 * wifi连接过程中用到的通用方法
 */
public final class WifiConfigHelper {

    /**
     * The labels are compared with equals as return values, and getScanResultSecurity also
     * searches for them as substrings of ScanResult.capabilities, so their text must match how
     * capabilities are written.
     */
    static final String SECURITY_OPEN = decrypt("");
    static final String SECURITY_WEP = decrypt("");
    static final String SECURITY_WPA_PSK = decrypt("");
    static final String SECURITY_WPA_EAP = decrypt("");

    /**
     * 根据SSID和加密方式，在系统的已配置列表查找匹配的WIFI热点{@link WifiConfiguration}
     *
     * @param wifiManager   WifiManager实例
     * @param refWifiConfig 接入热点的{@link WifiConfiguration}
     * @return 查找到的匹配的WIFI热点，没有找到则返回null
     */
    @Nullable
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE})
    static WifiConfiguration findConfiguredNetwork(@NonNull WifiManager wifiManager,
                                                   @NonNull WifiConfiguration refWifiConfig) {
        // The reference SSID is compared as stored, with no quoting, unlike the scan-result
        // lookup.
        final String targetSsid = refWifiConfig.SSID;

        // A null or empty SSID returns null before the system list is queried.
        if (targetSsid == null || targetSsid.isEmpty()) {
            return null;
        }

        // A null BSSID becomes an empty string, so equals cannot throw and matching then rests on
        // the SSID.
        final String targetBssid = refWifiConfig.BSSID != null ? refWifiConfig.BSSID : "";
        final String targetSecurity = getConfigSecurity(refWifiConfig);

        // getConfiguredNetworks can return null, for example without the annotated permissions;
        // that case is logged and returns null.
        final List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured == null) {
            log2(decrypt(""));
            return null;
        }

        // Returns the first saved network in list order that matches; later duplicates are never
        // examined.
        for (WifiConfiguration wifiConfig : configured) {
            final boolean isSameBssid = targetBssid.equals(wifiConfig.BSSID);
            final boolean isSameSsid = targetSsid.equals(wifiConfig.SSID);
            // 加密方式只在BSSID或SSID相同时才比较
            if ((isSameBssid || isSameSsid) && ObjectUtils.isEqual(targetSecurity, getConfigSecurity(wifiConfig))) {
                return wifiConfig;
            }
        }

        log2(decrypt("") + targetSsid);
        return null;
    }

    @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE})
    static void applySecurity(@NonNull WifiConfiguration wifiConfig, String security, @NonNull String password) {
        // Clearing all five bit sets first stops flags from an earlier type from lingering. For
        // example, a WPA_PSK bit left in place would make getConfigSecurity still report PSK after
        // switching the config to open.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        log2(decrypt("") + security);

        // security must be non-null, because equals is called on it directly.
        if (security.equals(SECURITY_OPEN)) {
            // Open and WEP both use KeyMgmt.NONE; getConfigSecurity tells them apart only by
            // whether wepKeys[0] is set.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

        } else if (security.equals(SECURITY_WEP)) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

            // A password that WifiNetworkHelper.isWepKey accepts is stored as given; any other
            // password goes through SsidUtils.toQuotedString.
            if (WifiNetworkHelper.isWepKey(password)) {
                wifiConfig.wepKeys[0] = password;
            } else {
                wifiConfig.wepKeys[0] = SsidUtils.toQuotedString(password);
            }

        } else if (security.equals(SECURITY_WPA_PSK)) {
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

            // A password that matches the decrypted pattern is stored raw; any other password is
            // stored through toQuotedString.
            if (password.matches(decrypt(""))) {
                wifiConfig.preSharedKey = password;
            } else {
                wifiConfig.preSharedKey = SsidUtils.toQuotedString(password);
            }

        } else if (security.equals(SECURITY_WPA_EAP)) {
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            // Both WPA_EAP and IEEE8021X are set, and getConfigSecurity maps either bit to the EAP
            // label.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);

            wifiConfig.preSharedKey = SsidUtils.toQuotedString(password);

        } else {
            // An unrecognised label leaves every bit set cleared and is only logged.
            log2(decrypt("") + security);
        }
    }

    @SuppressWarnings("deprecation")
    public static String getConfigSecurity(@NonNull WifiConfiguration wifiConfig) {
        // A config with none of the checked key-management bits is reported as open.
        String security = SECURITY_OPEN;
        // Collects every label that matched, but only for the log line; the returned value is the
        // last match.
        Collection<String> t = new ArrayList<>();
        if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
            security = wifiConfig.wepKeys[0] != null ? SECURITY_WEP : SECURITY_OPEN;
            t.add(security);
        }
        if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            security = SECURITY_WPA_EAP;
            t.add(security);
        }
        // Because this check comes last, PSK wins over EAP, and EAP wins over NONE. For example,
        // NONE plus WPA_PSK logs two labels and returns PSK.
        if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            security = SECURITY_WPA_PSK;
            t.add(security);
        }

        log2(decrypt("") + t);

        return security;
    }

    static String getScanResultSecurity(@NonNull ScanResult scanResult) {
        // Later checks override earlier ones, so EAP wins over PSK and PSK wins over WEP. For
        // example, capabilities containing both the PSK and EAP labels give EAP.
        String security = SECURITY_OPEN;
        if (scanResult.capabilities.contains(SECURITY_WEP)) {
            security = SECURITY_WEP;
        }
        if (scanResult.capabilities.contains(SECURITY_WPA_PSK)) {
            security = SECURITY_WPA_PSK;
        }
        if (scanResult.capabilities.contains(SECURITY_WPA_EAP)) {
            security = SECURITY_WPA_EAP;
        }

        log2(decrypt("") + scanResult.capabilities);
        log2(decrypt("") + security);

        return security;
    }

    /**
     * 根据SSID和加密方式，在系统的已配置列表查找匹配的WIFI热点{@link WifiConfiguration}
     *
     * @param refScanResult 搜索到的WIFI热点
     * @return 查找到的匹配的WIFI热点，没有找到则返回null
     */
    @Nullable
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE})
    static WifiConfiguration findConfigForScanResult(@NonNull WifiManager wifiManager,
                                                     @NonNull ScanResult refScanResult) {
        // The BSSID null check comes before the isEmpty calls on the next line, so they cannot
        // throw.
        if (refScanResult.BSSID == null) {
            return null;
        }
        if (refScanResult.SSID == null || refScanResult.SSID.isEmpty() || refScanResult.BSSID.isEmpty()) {
            return null;
        }

        // The scan SSID goes through SsidUtils.toQuotedString before it is compared with saved
        // SSIDs, while the BSSID is compared unchanged.
        final String targetSsid = SsidUtils.toQuotedString(refScanResult.SSID);
        final String targetBssid = refScanResult.BSSID;
        final String targetScanResultSecurity = getScanResultSecurity(refScanResult);

        final List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured == null) {
            return null;
        }

        // As in findConfiguredNetwork, the first match wins, but here a null list or a miss
        // returns null without logging.
        for (WifiConfiguration wifiConfig : configured) {
            final boolean isSameBssid = targetBssid.equals(wifiConfig.BSSID);
            final boolean isSameSsid = targetSsid.equals(wifiConfig.SSID);

            if ((isSameBssid || isSameSsid)
                    && ObjectUtils.isEqual(targetScanResultSecurity, getConfigSecurity(wifiConfig))) {
                return wifiConfig;
            }
        }

        return null;
    }

}
