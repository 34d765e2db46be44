/*
 * Callback that receives the list of Android ScanResult entries after a Wi-Fi scan.
 */
package com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiScan;

import android.net.wifi.ScanResult;

import java.util.List;

/** 扫描结果回调 */
public interface ScanResultsListener {
    void onScanResults(List<ScanResult> scanResults);
}
