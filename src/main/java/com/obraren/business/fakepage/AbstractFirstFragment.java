/*
 * Base fragment for a Wi-Fi status page: it works out the current connection state, listens for
 * Wi-Fi state and scan events on EventBus2, and passes the results to subclass hooks. onCreate
 * starts the scan manager and registers the observers. lazyInit initializes scanning only when
 * location permission is granted, and then sets the initial state either way. A scan event spins a
 * rotation view, and showWiFiInfo stops the spin and turns the view back to 0 degrees. Subclasses
 * supply the views by overriding getters that return null here, and implement refreshWiFiState and
 * showErrorBottom.
 */
package com.obraren.business.fakepage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.app.StringDecryptor;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.wifi.WiFiScanManager;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.toolutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.StatusBarHelper;
import unnamed.WifiConnectManager;
import unnamed.WifiInfoItem;
import unnamed.WifiStateHolder;

public abstract class AbstractFirstFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {


    /**
     * Non-null while a scan spin is running; showWiFiInfo uses it to know there is a spin to stop.
     */
    private ObjectAnimator mObjectAnimator;

    /**
     * 初始化初始wifi状态
     */
    private void initInitialState() {
        // The connection checks need a context, so a fragment without one reports no state.
        if (getContext() == null) {
            return;
        }
        // Order matters: an active Wi-Fi link wins over mobile data, and only when neither is
        // connected is enabled Wi-Fi split by location permission; Wi-Fi turned off ends at
        // NO_OPEN_WIFI.
        if (WifiConnectManager.isWifiConnected(getContext())) {
            refreshWiFiState(IWiFiState.OPEN_WIFI_WITH_LINK);
        } else if (WifiConnectManager.isNetworkConnected(getContext())) {
            refreshWiFiState(IWiFiState.MOBILE_NETWORK);
        } else if (WifiConnectManager.isWifiEnabled(getContext())) {
            if (!PermissionHelper.isLocationPermissionGranted()) {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
            } else {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK);
            }
        } else {
            refreshWiFiState(IWiFiState.NO_OPEN_WIFI);
        }
    }

    /**
     * 更新wifi状态
     */
    private void handleWiFiInfo(WifiStateHolder wifiStateHolder) {
        Logger.debug(this, wifiStateHolder.toString());
        IWiFiState wifiState = wifiStateHolder.getWifiState();
        // Every state is refreshed first; the switch then adds the list or the error panel, and
        // other states such as MOBILE_NETWORK get only the refresh.
        refreshWiFiState(wifiState);
        switch (wifiState) {
            case OPEN_WIFI_WITHOUT_LINK:
            case OPEN_WIFI_WITH_LINK:
                List<WifiInfoItem> states = new ArrayList<>();
                // With a null map this returns after the refresh without calling showWiFiInfo, so
                // a running spin is not stopped.
                if (wifiStateHolder.getStateMap() == null) {
                    return;
                }
                // The map keys are dropped; the items follow the map's key iteration order.
                for (String key : wifiStateHolder.getStateMap().keySet()) {
                    states.add(wifiStateHolder.getStateMap().get(key));
                }
                showWiFiInfo(states);
                break;
            case NO_OPEN_WIFI:
            case OPEN_WIFI_WITHOUT_LOCATION:
            case OPEN_WIFI_WITHOUT_WIFI_INFO:
                showErrorBottom(wifiState);
                break;
        }
    }

    /**
     * 监听wifi状态和扫描事件
     */
    private void observeWiFi() {
        // Both subscriptions pass this fragment as the owner; one delivers WifiStateHolder objects
        // to handleWiFiInfo, the other delivers String events to onScanEvent.
        EventBus2.observe(StringDecryptor.decrypt(""), this,
                WifiStateHolder.class, this::handleWiFiInfo);
        EventBus2.observe(StringDecryptor.decrypt(""),
                this, String.class, this::onScanEvent);

    }

    /**
     * 扫描事件
     */
    private void onScanEvent(String ev) {
        // Only a string equal to the decrypted constant starts the spin; any other string is
        // ignored.
        if (StringDecryptor.decrypt("").equals(ev)) {
            startScanHandle();
        }
    }

    /**
     * 开始旋转
     */
    private void startScanRotation() {
        mObjectAnimator = ObjectAnimator.ofFloat(getRotationView(), StringDecryptor.decrypt(""), 0f, 360f);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        // A 1000 ms turn from 0 to 360 degrees, repeated 10 more times, runs 11 turns, about 11 s,
        // unless showWiFiInfo cancels it first.
        mObjectAnimator.setRepeatCount(10);
        mObjectAnimator.setDuration(1000L);
        mObjectAnimator.start();
    }


    /**
     * 刷新wifi连接状态
     */
    protected abstract void refreshWiFiState(IWiFiState state);

    /**
     * 底部错误情况下显示
     */
    protected abstract void showErrorBottom(IWiFiState state);

    @Override
    public void lazyInit() {
        if (PermissionHelper.isLocationPermissionGranted()) {
            //有权限才去初始化扫描
            WiFiScanManager.getInstance().initialize();
        } else {
            // Without permission the location error is shown first, and initInitialState below
            // still runs and refreshes the state.
            showErrorBottom(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
        }
        initInitialState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan manager is started here, before lazyInit calls initialize, and the observers
        // are registered right after.
        WiFiScanManager.getInstance().start();
        observeWiFi();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDefaultTopMargin();
        if (getTopAppName() != null) {
            getTopAppName().setText(AppInfoUtils.getAppName(AppInfoUtils.getApplication()));
        }
    }

    /**
     * 顶部应用名称
     */
    protected TextView getTopAppName() {
        return null;
    }

    /**
     * Unlike lazyInit, this initializes scanning without checking location permission.
     */
    protected void scan() {
        WiFiScanManager.getInstance().initialize();
    }

    /**
     * 设置默认顶部边距
     */
    public void setDefaultTopMargin() {
        final Activity activity = ActivityUtils.getTopActivity();
        int flags = activity.getWindow().getAttributes().flags;
        // With a fullscreen top window the spacer is left at its layout height.
        if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return;
        }
        if (getTopEmptySpace() != null) {
            ViewGroup.LayoutParams layoutParams = getTopEmptySpace().getLayoutParams();
            // The spacer takes the status bar height so the content below starts under the status
            // bar.
            layoutParams.height = StatusBarHelper.getStatusBarHeight(getContext());
        }
    }

    /**
     * 显示扫描列表
     */
    protected void showWiFiInfo(List<WifiInfoItem> items) {
        //更新数据重置
        if (mObjectAnimator != null) {
            // Cancel, drop the listeners and clear the field so the next scan event builds a fresh
            // animator.
            mObjectAnimator.cancel();
            mObjectAnimator.removeAllListeners();
            mObjectAnimator = null;
            if (getRotationView() != null) {
                // Turns the view back upright over 60 ms rather than leaving it at the angle where
                // it stopped.
                getRotationView().animate().rotation(0f).setDuration(60L).start();
            }
        }
    }

    protected void startScanHandle() {
        // With the default null rotation view, scan events start no spin.
        if (getRotationView() != null) {
            startScanRotation();
        }
    }

    /**
     * 顶部空白区域
     */
    protected View getTopEmptySpace() {
        return null;
    }

    /**
     * 旋转视图
     */
    protected View getRotationView() {
        return null;
    }
}
