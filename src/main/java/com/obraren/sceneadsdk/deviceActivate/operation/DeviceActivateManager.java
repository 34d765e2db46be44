/*
 * Decides, for each caller, whether business flow must be held back by a service-stop notice or an
 * account-cancellation state, and launches the matching screen. State is loaded from shared
 * preferences in the constructor, replaced by onActivateResult from the activation response, and
 * stored again there. checkActivateState answers at once when the state is already known and
 * otherwise parks the callback until onActivateResult releases it. Callbacks sent to the logout
 * hint are kept separately until onNoticeDismissed. setPendingAgreement must run before
 * onNoticeDismissed for the privacy request to be made there.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.app.Activity;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备激活操作管理
 */
public class DeviceActivateManager {
    /**
     * 日志标签
     */
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    /**
     * Set only by a response with code 200; once non-null, checkActivateState no longer queues
     * callbacks.
     */
    private DeviceActivateBean activateBean;
    private boolean showNotice = false; // 缓存标记，记录是否需要展示APP停运公告
    /**
     * Callbacks waiting for the first activation response; notifyPendingCallbacks drains and
     * clears them on both success and failure.
     */
    private List<ActivateCallback> pendingCallbacks;
    /**
     * Set whenever a notice or logout-hint screen is launched; callers reset it through
     * setOperationStarted.
     */
    private boolean operationStarted = false;

    /**
     * Held only between setPendingAgreement and onNoticeDismissed, which nulls both fields.
     */
    private Activity activity;
    private PrivacyCallback agreement;
    private boolean cancelAccount;
    private boolean canCancel;
    /**
     * Callbacks that get onCancelled if the logout hint closes with showPrivacy set and no saved
     * activity.
     */
    private List<ActivateCallback> logoutCallbacks;


    private DeviceActivateManager() {
        // All three flags default to false when nothing is stored, so a fresh install is
        // non-blocking until a response arrives.
        showNotice = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt("")).getBoolean(StringDecryptor.decrypt(""), false);
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
        cancelAccount = sharePrefenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        canCancel = sharePrefenceUtils.getBoolean(StringDecryptor.decrypt(""), false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        logoutCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    private static DeviceActivateManager instance;

    /**
     * Each callback receives the same blocking flag, and the list is emptied afterwards so a
     * queued callback is told once.
     */
    private void notifyPendingCallbacks(boolean isShowNotice) {
        for (ActivateCallback activateCallback : pendingCallbacks) {
            activateCallback.onDone(isShowNotice);
        }
        pendingCallbacks.clear();
    }

    /**
     * Reads activateBean, so it must run after the field is assigned in onActivateResult.
     */
    private void saveShowNotice(boolean isShowNotice) {
        showNotice = isShowNotice;
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
        sharePrefenceUtils.putBoolean(StringDecryptor.decrypt(""), isShowNotice);
        sharePrefenceUtils.putString(StringDecryptor.decrypt(""), activateBean.noticeTitle);
        sharePrefenceUtils.putString(StringDecryptor.decrypt(""), activateBean.noticeContent);
    }

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    private void applyCancelFromBean(DeviceActivateBean activateBean) {
        // A missing cancel time is stored as 0.
        long t = activateBean.applyCancelTime == null ? 0 : activateBean.applyCancelTime;
        applyCancelState(activateBean.isCancelAccount, activateBean.isCanCancel, t);
    }

    private void startLogoutHint() {
        LogUtils.logi(LOG_TAG, StringDecryptor.decrypt(""));
        operationStarted = true;
        LogoutHintActivity.start(SceneAdSdk.getApp());
    }

    private void startAppStopOperation() {
        LogUtils.logi(LOG_TAG, StringDecryptor.decrypt(""));
        operationStarted = true;
        AppStopOperationActivity.start(SceneAdSdk.getApp());
    }

    public boolean isBlocking() {
        // True if either the stop notice or account cancellation is in effect, whatever canCancel
        // is.
        return showNotice || cancelAccount;
    }

    public void setPendingAgreement(Activity activity, PrivacyCallback callback) {
        // The agreement is remembered only when there is no stop notice and canCancel is set;
        // otherwise the call is ignored and any earlier saved values stay.
        if(showNotice) {
            return;
        }
        if(!canCancel) {
            return;
        }
        this.activity = activity;
        this.agreement = callback;
    }

    /**
     * Checks run in priority order: stop notice, cancelled account, device already activated per
     * the other package's manager, then an existing response or tracking enabled; only when all
     * fail is the callback queued.
     */
    public void checkActivateState(ActivateCallback callback) {
        LogUtils.logi(LOG_TAG, StringDecryptor.decrypt("") + showNotice);
        if (showNotice) {
            startAppStopOperation();
            callback.onDone(true);
            return;
        }
        if (cancelAccount) {
            // With canCancel the callback is also kept for onNoticeDismissed, so it may get
            // onCancelled after this onDone(true).
            if(canCancel) {
                logoutCallbacks.add(callback);
            }
            startLogoutHint();
            callback.onDone(true);
            return;
        }

        if (com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager.getInstance().isDeviceActivated()) {
            LogUtils.logi(LOG_TAG, StringDecryptor.decrypt(""));
            callback.onDone(false);
            return;
        }
        if (activateBean != null || PrivacyManager.getInstance().getTrackingEnabled()) {
            LogUtils.logi(LOG_TAG, StringDecryptor.decrypt(""));
            callback.onDone(false);
            return;
        }
        pendingCallbacks.add(callback);
        LogUtils.logi(LOG_TAG, StringDecryptor.decrypt(""));
    }

    public boolean getOperationStarted(){
        return operationStarted;
    }

    public void setOperationStarted(boolean started) {
        operationStarted = started;
    }

    /**
     * Updates the in-memory flags and hands all three values to AdConfigManager for storage.
     */
    public void applyCancelState(boolean isCancelAccount, boolean isCanCancel, long applyCancelTime) {
        cancelAccount = isCancelAccount;
        canCancel = isCanCancel;
        AdConfigManager.getInstance(SceneAdSdk.getApp()).saveConfig(isCancelAccount, isCanCancel, applyCancelTime);

    }

    /**
     * With showPrivacy false the logout callbacks are dropped without any call; with it true, a
     * saved activity takes priority over calling onCancelled.
     */
    public void onNoticeDismissed(boolean showPrivacy) {
        if(showPrivacy) {
            if(activity!= null) {
                PrivacyManager.getInstance().requestPrivacyAgreement(activity, agreement);
            } else {
                for (ActivateCallback activateCallback : logoutCallbacks) {
                    activateCallback.onCancelled();
                }
            }
        }
        logoutCallbacks.clear();
        activity = null;
        agreement = null;
    }

    public void onActivateResult(DeviceActivateBean activateBean) {
        LogUtils.logi(LOG_TAG, StringDecryptor.decrypt(""));
        // A failed or missing response releases waiting callbacks as non-blocking and leaves
        // stored flags untouched; for example code 500 gives onDone(false).
        if (activateBean == null || activateBean.code != 200) {
            notifyPendingCallbacks(false);
            LogUtils.logi(LOG_TAG, StringDecryptor.decrypt("") + (activateBean == null ? null : activateBean.code));
            return;
        }

        this.activateBean = activateBean;
        saveShowNotice(activateBean.isShowNotice);
        applyCancelFromBean(activateBean);
        // Screens are launched only when a caller is waiting; with an empty queue the new state is
        // only stored for later checks.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            if (activateBean.isShowNotice) {
                // 弹出公告
                startAppStopOperation();
            } else if(activateBean.isCancelAccount ) {
                // canCancel here is the value just taken from this response by
                // applyCancelFromBean.
                if(canCancel){
                    for (ActivateCallback activateCallback : pendingCallbacks) {
                        logoutCallbacks.add(activateCallback);
                    }
                }
                // 弹出注销提示
                startLogoutHint();
            }

            // Example: isShowNotice false and isCancelAccount true launches the logout hint and
            // gives every waiting callback onDone(true).
            notifyPendingCallbacks(activateBean.isShowNotice || activateBean.isCancelAccount);

        }
    }
}
