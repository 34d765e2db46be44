/*
 * Singleton that scans nearby Wi-Fi, groups scan results by SSID, orders them, and broadcasts each
 * state and the grouped map over EventBus2. initialize and setScanListener check the persisted
 * agreement flag and, while it is false, ask the server for agreement before scanning. start
 * instead checks location permission and the Wi-Fi radio, and runs the check again each time the
 * network reconnects. Every startScan replaces all of the per-scan containers; handleScanResults
 * fills them, and fetchWifiPasswords then sends the collected SSID/BSSID records to the server,
 * attaches the returned passwords and posts the final map.
 */
package com.obraren.business.wifi;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.net.NetRequests;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.toolutil.log.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.DeviceInfoHelper;
import unnamed.MmkvStore;
import unnamed.ScanCallback;
import unnamed.WifiConnectManager;
import unnamed.WifiInfoItem;
import unnamed.WifiNetwork;
import unnamed.WifiStateHolder;

/**
 *
 * 定位，wifi管理类
 * 1,  维护 wifi list
 */
public class WiFiScanManager {

    /**
     * Receives each raw scan list before any permission filtering is applied.
     */
    private ScanCallback scanListener;
    //扫描到的数据
    private  Map<String, WifiInfoItem> scannedMap ;
    /**
     * Final display order: the connected SSID's group first, then the other groups sorted by
     * level.
     */
    private  LinkedHashMap<String, WifiInfoItem> wifiInfoMap= new LinkedHashMap<>();
    //排序后的扫描 wifi
    private  TreeMap<String, WifiInfoItem> sortedMap ;
    /**
     * Collects one record per named scan result and is sent in full by fetchWifiPasswords.
     */
    private  JSONArray requestJsonArray ;
    /**
     * Loaded from MMKV when the singleton is built, defaulting to false; it is volatile because
     * the network callbacks set it.
     */
    private volatile boolean userAgreed = MmkvStore.getInstance().getBoolean3(StringDecryptor.decrypt(""),false);

    /**
     * Each record carries the BSSID once and the SSID under two separate keys.
     */
    private void addWifiRecord(String ssid, String bssid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(""), bssid);
            jsonObject.put(StringDecryptor.decrypt(""), ssid);
            jsonObject.put(StringDecryptor.decrypt(""), ssid);
            requestJsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1, 开始扫描 wifi
     * 2, 请求是否保存密码
     */
    private void startScan() {
        // The comparator holds a reference to this new scannedMap, so sortedMap can only order
        // keys that exist in this map.
        scannedMap = new HashMap<>() ;
        ScanResultComparator scanResultComparator = new ScanResultComparator(scannedMap);
        sortedMap = new TreeMap<>(scanResultComparator);
        wifiInfoMap = new LinkedHashMap<>();
        requestJsonArray = new JSONArray();
        // The results arrive asynchronously in handleScanResults, which fills the containers
        // created just above.
        WiFiManagement.Companion.getInstance().scanWifi(list -> {
            handleScanResults(list);
        },true,true);
    }

    private void fetchWifiPasswords() {
        // In the failure callback, the reason text is parsed as JSON and each listed SSID's value
        // is stored as the password of the matching group in wifiInfoMap.
        NetRequests.requestWifiPasswords(requestJsonArray, new IResponse<List<WiFiRequestPwdBean>>() {
            @Override
            public void onFailure(String code, String reason) {
                try {
                    JSONObject dataJSONObject = new JSONObject(reason);
                    JSONArray wifiListJSONArray = dataJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                    if(wifiListJSONArray !=null && wifiListJSONArray.length() >0){
                        for (int i = 0; i < wifiListJSONArray.length(); i++) {
                            try {
                                String ssid = wifiListJSONArray.getJSONObject(i).optString(StringDecryptor.decrypt(""));
                                String phone = wifiListJSONArray.getJSONObject(i).optString(StringDecryptor.decrypt(""));
                                WifiInfoItem wifiInfoItem = wifiInfoMap.get(ssid);
                                // An SSID that is not in the current wifiInfoMap is ignored.
                                if (wifiInfoItem != null) {
                                    wifiInfoItem.setPassword(phone);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Whether or not the list was empty, the state posted depends on whether
                        // Wi-Fi is currently connected, and it carries the whole map.
                        postWiFiStateWithMap(WifiConnectManager.isWifiConnected(AppInfoUtils.getApplication()) ? IWiFiState.OPEN_WIFI_WITH_LINK : IWiFiState.OPEN_WIFI_WITHOUT_LINK,wifiInfoMap);
                    }else{
                        postWiFiStateWithMap(WifiConnectManager.isWifiConnected(AppInfoUtils.getApplication()) ? IWiFiState.OPEN_WIFI_WITH_LINK : IWiFiState.OPEN_WIFI_WITHOUT_LINK,wifiInfoMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Even when the reason text is not JSON, the map is still posted, just without
                    // passwords.
                    postWiFiStateWithMap(WifiConnectManager.isWifiConnected(AppInfoUtils.getApplication()) ? IWiFiState.OPEN_WIFI_WITH_LINK : IWiFiState.OPEN_WIFI_WITHOUT_LINK,wifiInfoMap);
                }
            }

            @Override
            public void onSuccess(List<WiFiRequestPwdBean> wiFiPasswords) {

            }
        });
    }

    /**
     * Posts a state with no map attached; handleScanResults uses this for the no-location and
     * empty-list cases.
     */
    private void postWiFiState(IWiFiState wiFiState) {
        EventBus2.post(StringDecryptor.decrypt(""), WifiStateHolder.class,new WifiStateHolder(wiFiState));
    }


    private static volatile WiFiScanManager instance;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static WiFiScanManager getInstance() {
        if (instance == null) {
            synchronized (WiFiScanManager.class) {
                if (instance == null) {
                    instance = new WiFiScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers another listener, so every registered listener re-runs checkWiFiState on
     * reconnection.
     */
    private void registerNetworkListener() {
        //网络状态的监听
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
            }
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                checkWiFiState();
            }

        });
    }

    /**
     * Location permission is checked first; without it no radio check or scan happens.
     */
    private void checkWiFiState() {
        Application application = AppInfoUtils.getApplication();

        if (!PermissionHelper.hasLocationPermission()){
            postWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
            return;
        }

        if (!WifiConnectManager.isWifiEnabled(application) ){
            // wifi 未开启
            postWiFiState(IWiFiState.NO_OPEN_WIFI);
        }else {
            // Both branches scan; the disconnected branch also posts OPEN_WIFI_WITHOUT_LINK
            // straight away, before the scan results arrive.
            if (WifiConnectManager.isWifiConnected(application)) {
                startScan();
            }else {
                startScan();
                // wifi 已开启但未连接
                postWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK);
            }
        }
    }

    private void postWiFiStateWithMap(IWiFiState wiFiState,Map<String, WifiInfoItem> wifiInfoMap) {
        EventBus2.post(StringDecryptor.decrypt(""),
                WifiStateHolder.class,
                new WifiStateHolder(wiFiState, wifiInfoMap));
    }

    /**
     * Callback for scanWifi: it groups the networks, builds the ordered wifiInfoMap and then
     * requests passwords.
     */
    private void handleScanResults(List list) {
        if(scanListener!=null){
            scanListener.onScanResults(list);
        }
        // Results are dropped when permission is missing or location services are off, even though
        // the listener has already received them.
        if (!PermissionHelper.hasLocationPermission() || !DeviceInfoHelper.isLocationEnabled()) {
            postWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
            return;
        }


        if (list.size() > 0) {
            Map<String, WifiInfoItem> tempMap = new HashMap<>();
            // Holds the most recent connected SSID; tempMap is keyed only by this value.
            String connectedSsid = "" ;
            for (Object data : list) {
                WifiNetwork wifiNetwork = (WifiNetwork) data;
                // Results with an empty SSID are skipped entirely, so they are neither recorded
                // nor grouped.
                if (!TextUtils.isEmpty(wifiNetwork.ssid)) {
                    addWifiRecord(wifiNetwork.ssid, wifiNetwork.bssid);
                    if(wifiNetwork.connected){
                        connectedSsid = wifiNetwork.ssid ;
                    }
                    if (wifiNetwork.connected) {
                        if(tempMap.containsKey(wifiNetwork.ssid)){
                            scannedMap.remove(connectedSsid);
                            tempMap.get(connectedSsid).addNetwork(wifiNetwork);
                        }else{
                            // Example: scanning B(bssid1, not connected) and then B(bssid2,
                            // connected) first places bssid1 in scannedMap, then creates a tempMap
                            // group for bssid2 and moves bssid1 into it, so B appears once.
                            tempMap.put(connectedSsid,new WifiInfoItem(wifiNetwork));
                            if(scannedMap.containsKey(connectedSsid)){
                                tempMap.get(connectedSsid).getNetworks().addAll(scannedMap.remove(connectedSsid).getNetworks());
                            }
                        }
                    }else{
                        // A later, non-connected result for the connected SSID joins the connected
                        // group instead of scannedMap.
                        if(tempMap.containsKey(wifiNetwork.ssid)) {
                            scannedMap.remove(connectedSsid);
                            tempMap.get(connectedSsid).addNetwork(wifiNetwork);
                        }else{
                            // Networks sharing an SSID are merged into one group, with one network
                            // entry per result.
                            if(scannedMap.containsKey(wifiNetwork.ssid)){
                                scannedMap.get(wifiNetwork.ssid).addNetwork(wifiNetwork);
                            }else{
                                scannedMap.put(wifiNetwork.ssid,new WifiInfoItem(wifiNetwork));
                            }
                        }
                    }
                }
            }

            // Inserting through the comparator orders the groups by level, reading each group's
            // level from scannedMap.
            sortedMap.putAll(scannedMap);
            if(tempMap.size()>0){
                // The connected group is inserted before the sorted groups, so the LinkedHashMap
                // lists it first.
                wifiInfoMap.putAll(tempMap);
            }
            wifiInfoMap.putAll(sortedMap);
            // Logs every network in every group, along with the group's level and its connected
            // flag.
            for (Map.Entry<String, WifiInfoItem> entry : wifiInfoMap.entrySet()) {
                WifiInfoItem wifiInfoItem = entry.getValue();
                for (WifiNetwork network : wifiInfoItem.getNetworks()) {
                    Logger.error(StringDecryptor.decrypt(""),StringDecryptor.decrypt("") + network.ssid + StringDecryptor.decrypt("") + network.bssid+ StringDecryptor.decrypt("") + wifiInfoItem.getLevel()+StringDecryptor.decrypt("")+network.connected);
                }
            }
            //上报请求密码
            fetchWifiPasswords();
            // Returning here skips the OPEN_WIFI_WITHOUT_WIFI_INFO post, which is reserved for an
            // empty scan list.
            return;
        }
        //没有wifi 列表 上报
        postWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_WIFI_INFO);

    }

    /**
     * Runs the state check once and then registers for reconnects, so the check repeats on every
     * later connection.
     */
    public void start() {
        checkWiFiState();
        registerNetworkListener();
    }

    /**
     * Returns the live map; the next startScan replaces the field, so callers holding the old
     * reference keep stale data.
     */
    public LinkedHashMap<String, WifiInfoItem> getWifiInfoMap() {
        return wifiInfoMap;
    }

    /**
     * Submits the settings to the server; a success response, or a failure carrying one specific
     * error code, both count as agreement.
     */
    public void requestAgreement(){
        NetRequests.submitSettings(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                LogUtils2.logInfo(StringDecryptor.decrypt(""));
                userAgreed = true ;
                // Persists the flag so that later initialize calls and new instances scan without
                // asking again.
                MmkvStore.getInstance().putBoolean2(StringDecryptor.decrypt(""),true);
                startScan();
            }

            @Override
            public void onFailure(String code, String message) {
                 try {
                    // An error body without the nested object yields a null code, which takes the
                    // logging-only branch.
                    JSONObject errorData = new JSONObject(message).optJSONObject(StringDecryptor.decrypt(""));
                    String errorCode = errorData != null ? errorData.optString(StringDecryptor.decrypt("")) : null;
                    if(StringDecryptor.decrypt("").equals(errorCode)){
                        userAgreed = true ;
                        MmkvStore.getInstance().putBoolean2(StringDecryptor.decrypt(""),true);
                        startScan();
                        LogUtils2.logInfo(StringDecryptor.decrypt(""));
                    }else{
                        LogUtils2.logInfo(StringDecryptor.decrypt(""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setScanListener(ScanCallback scanListener) {
        this.scanListener = scanListener;
        // Setting a listener immediately triggers initialize, so each call may start a scan or an
        // agreement request.
        initialize();
    }

    public void initialize(){
        if(userAgreed){
            // Emits an event on the bus before scanning when agreement was already given.
            EventBus2.postValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startScan();
        }else{
            //请求用户同意协议
            requestAgreement();
        }
    }
}
