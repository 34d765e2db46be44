/*
 * Runs Wi-Fi scans for callers but holds any request made before resumePendingScan and runs it
 * afterwards. scanWifi wraps its arguments in a task and either stores it or runs it. doScan
 * either delivers the scan list the system already holds, or registers a receiver for the
 * scan-finished broadcast and asks for a fresh scan. When the system refuses that scan, doScan
 * returns the cached list or nothing, as the caller chose. The single instance shares the resumed
 * flag, the one pending task and the one live receiver across all calls.
 */
package com.obraren.business.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScanCallback;
import unnamed.WifiConnectManager;
import unnamed.WifiNetwork;

/**
 * WiFi 扫描。启动流程结束（resumePendingScan）之前的扫描请求先挂起，之后再执行。
 * 调用方式与 Kotlin 单例相同：{@code WiFiManagement.Companion.getInstance()}。
 */
@SuppressLint("MissingPermission")
public class WiFiManagement {

    /**
     * Gives callers the single instance through Companion.getInstance(), the way a Kotlin object
     * would be reached.
     */
    public static final Companion Companion = new Companion();
    private static final WiFiManagement INSTANCE = new WiFiManagement();

    /**
     * Turns true once, in resumePendingScan, and never goes back; until then scanWifi only stores
     * its task.
     */
    private boolean resumed;
    /**
     * Holds at most one deferred scan: a second scanWifi before resume replaces the first, and the
     * first callback is never called.
     */
    private Runnable pending;
    /**
     * The one registered scan-results receiver, or null; kept so that a new or refused scan can
     * unregister it.
     */
    private BroadcastReceiver receiver;

    public static final class Companion {
        public WiFiManagement getInstance() {
            return INSTANCE;
        }
    }

    /**
     * @param callback         扫描结果（WifiNetwork 列表，已连接的热点带 connected 标记）
     * @param requestScan      是否发起新的扫描，等待系统扫描完成广播
     * @param fallbackToCached 系统拒绝扫描（频率限制）时是否返回上次的扫描结果
     */
    public void scanWifi(ScanCallback callback, boolean requestScan, boolean fallbackToCached) {
        Runnable task = () -> doScan(callback, requestScan, fallbackToCached);
        if (!resumed) {
            pending = task;
            return;
        }
        task.run();
    }

    /** 启动流程结束，执行挂起的扫描 */
    public void resumePendingScan() {
        // Set before the stored task runs, so a scanWifi made from inside that task runs at once
        // instead of being stored again.
        resumed = true;
        Runnable task = pending;
        // Cleared before running, so the stored task can run only once.
        pending = null;
        if (task != null) {
            task.run();
        }
    }

    private void doScan(ScanCallback callback, boolean requestScan, boolean fallbackToCached) {
        Context context = Utils.getApp();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (requestScan) {
            // Drops the previous scan's receiver first, so an older request still waiting for a
            // broadcast gets no callback.
            unregister(context);
            BroadcastReceiver r = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Only the receiver still held in the field unregisters itself, so a stale one
                    // cannot remove a newer receiver.
                    if (receiver == this) {
                        unregister(context);
                    }
                    callback.onScanResults(currentNetworks(context, wifiManager));
                }
            };
            receiver = r;
            context.registerReceiver(r, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // true means the system accepted the scan; the result then arrives only through the
            // receiver above.
            if (wifiManager.startScan()) {
                return;
            }
            // The scan was refused, for example by rate limiting; without fallbackToCached the
            // caller gets no callback at all.
            unregister(context);
            if (!fallbackToCached) {
                return;
            }
        }
        // Reached when no new scan was asked for, or when one was refused with fallback on;
        // delivers the system's last results.
        callback.onScanResults(currentNetworks(context, wifiManager));
    }

    /**
     * Does nothing when no receiver is held, and clears the field so a second call cannot
     * unregister the same receiver twice.
     */
    private void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Makes one WifiNetwork per scan result and marks it connected when its BSSID equals the
     * connected BSSID. A null BSSID is never marked, and null results give an empty list.
     */
    private static List<WifiNetwork> currentNetworks(Context context, WifiManager wifiManager) {
        String connectedBssid = WifiConnectManager.getConnectedBssid(context);
        List<WifiNetwork> list = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                list.add(new WifiNetwork(r, r.BSSID != null && r.BSSID.equals(connectedBssid)));
            }
        }
        return list;
    }
}
