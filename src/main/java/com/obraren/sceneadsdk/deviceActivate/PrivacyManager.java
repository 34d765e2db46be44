/*
 * Decides whether and how the user is asked to agree to the privacy policy, and keeps the
 * agreement flag in preferences. The singleton loads the stored flag when first built, and
 * needsPrivacyDialog() answers from the SDK params and the activity channel.
 * requestPrivacyAgreement() branches on that flag, on whether a channel is already known and on
 * the prejudge result, then either reports agreement at once or goes through showPrivacyDialog().
 * Two DeviceActivateManager classes are used: the one in this package, held as natureJudge, and
 * the one in the operation subpackage, which can hold the request back through
 * setPendingAgreement(). Refusing in the back dialog clears the stored values and ends the
 * process.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.operation.ActivateCallback;
import com.obraren.sceneadsdk.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataTracker;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

public class PrivacyManager {

    private SharePrefenceUtils prefs;

    //隐私政策是否已同意
    private boolean privacyAgreed;

    //是否允许收集数据
    private boolean trackingEnabled = false;

    private DeviceActivateManager natureJudge = DeviceActivateManager.getInstance();

    private String sessionId;

    private static volatile PrivacyManager instance = null;

    /**
     * 获取实例
     */
    public static PrivacyManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the
        // volatile field makes a fully built instance visible to other threads.
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    private PrivacyManager() {
        // SceneAdSdk.getApp() must already return the application before the first getInstance()
        // call, since the preferences are opened from it.
        Application application = SceneAdSdk.getApp();
        prefs = new SharePrefenceUtils(application, StringDecryptor.decrypt(""));
        privacyAgreed = prefs.getBoolean(StringDecryptor.decrypt(""), false);
        prefs.getString(StringDecryptor.decrypt(""));
    }


    private void exitApp(Activity activity) {
        // The stored values are cleared before logout and the activity reset, so a later launch
        // reads no prior agreement.
        prefs.putBoolean(StringDecryptor.decrypt(""), false);
        prefs.putString(StringDecryptor.decrypt(""), null);
        LogoutHintActivity.logoutOperating(activity);
        com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().setOperationStarted(false);
        com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().onNoticeDismissed(false);
        ActivityUtils.finishAllActivities();

        //延迟后退出进程
        ThreadUtils.runInUIThreadDelayed(() -> System.exit(0), 100);
    }

    private void markAgreed() {
        privacyAgreed = true;
        prefs.putBoolean(StringDecryptor.decrypt(""), true);
    }

    private void showPrivacyDialog(Activity activity, PrivacyCallback callback) {
        // The decision waits for the operation manager's activation state; onCancelled() below
        // does nothing, so in that case the callback is never called.
        com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().checkActivateState(new ActivateCallback() {
            @Override
            public void onDone(boolean isNature) {
                if (isNature)  //是自然量
                {
                    com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().setPendingAgreement(activity, callback);
                } else { //非自然量
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    // Reports 0 before the dialog is shown, then 1 followed by onAgreed() on
                    // agreement, or 2 through the second action.
                    callback.onResult(0);
                    dialog.show(() -> {
                        markAgreed();
                        setTrackingEnabled(false, true);
                        callback.onResult(1);
                        callback.onAgreed();
                    }, () -> callback.onResult(2));
                }
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    public void showBackPrivacyDialog(Activity activity) {
        // The first action does nothing; the second notifies the configured privacy policy
        // listener, if there is one, and then exits the app.
        BackPrivacyAgreementAuthorizeDialog.show(activity, () -> {
        }, new Runnable() {
            @Override
            public void run() {
                SceneAdParams params = SceneAdSdk.getParams();
                if (null != params && null != params.getPrivacyPolicyListener()) {
                    params.getPrivacyPolicyListener().onComplete();
                }
                exitApp(activity);
            }
        });
    }

    /**
     * 是否需要弹隐私政策
     */
    public boolean needsPrivacyDialog() {
        // With no params the answer is true. A known channel found in the privacy channel list
        // gives false at once, whatever the privacy mode: channel "a" with list ["a","b"] returns
        // false. Otherwise any non-zero privacy mode gives false.
        SceneAdParams params = SceneAdSdk.getParams();
        boolean needPrivacyDialog = true;
        if (params != null) {
            if (params.getPrivacyActivityChannel() != null && !TextUtils.isEmpty(natureJudge.getActivityChannel())) {
                for (String privacyActivityChannel : params.getPrivacyActivityChannel()) {
                    if (natureJudge.getActivityChannel().equals(privacyActivityChannel)) {
                        return false;
                    }
                }
            }
            if (params.getPrivacyMode() != 0) {
                needPrivacyDialog = false;
            }
        }

        return needPrivacyDialog;
    }

    public boolean isNatureAllowed(PrejudgeNatureBean prejudgeNatureBean) {
        boolean allowedNature;
        // Already agreed gives false; otherwise a needed dialog defers to the bean's isNature(),
        // and no dialog needed gives true.
        if (privacyAgreed) {
            allowedNature = false;
        } else {
            if (needsPrivacyDialog()) {
                allowedNature = prejudgeNatureBean.isNature();
            } else {
                allowedNature = true;
            }
        }
        return allowedNature;
    }

    public boolean getTrackingEnabled() {
        return trackingEnabled;
    }

    public int getPrivacyDialogStyle2() {
        // Falls back to style 0 when no params are set.
        return SceneAdSdk.getParams() != null
                ? SceneAdSdk.getParams().getPrivacyDialogStyle()
                : 0;
    }

    public String getSessionId() {
        // Creates and stores a new id only when none is stored, so later calls in any process
        // return the same value.
        sessionId = prefs.getString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SceneUtil.newSessionId();
            prefs.putString(StringDecryptor.decrypt(""), sessionId);

        }
        return sessionId;
    }

    public void setTrackingEnabled(boolean enabled, final boolean prejudge) {
        boolean formerTrackingEnabled = trackingEnabled;
        trackingEnabled = enabled;

        // Only a change from enabled to disabled does any work; enabling, or disabling while
        // already disabled, just stores the flag.
        if (formerTrackingEnabled && !enabled)  //从可收集状态，到不可收集
        {
            SensorsDataTracker.getInstance().initialize(enabled);
            StatisticsManager.getIns(SceneAdSdk.getApp()).disableAndroidId(enabled);

            if (prejudge && !DeviceActivateManager.getInstance().isDeviceActivated()) {
                // The prejudge request runs only for this side effect: its callback ignores the
                // result.
                DeviceActivateManager.getInstance().getPrejudgeNature(new PrejudgeCallback() {
                    @Override
                    public void onPrejudge(PrejudgeNatureBean prejudgeNatureBean) {
                    }
                }, true);
            }
        }
    }

    public void requestPrivacyAgreement(final Activity activity, final PrivacyCallback callback) {
        // While the activation guide operation is running, the request is handed to that manager
        // instead of being decided here.
        if (com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().getOperationStarted())  //激活引导正在启动中
        {
            com.obraren.sceneadsdk.deviceActivate.operation.DeviceActivateManager.getInstance().setPendingAgreement(activity, callback);
        } else {
            // Agreement already stored: onAgreed() runs at once on the calling thread and no
            // dialog is shown.
            if (privacyAgreed) {
                callback.onAgreed();
            } else {
                if (!TextUtils.isEmpty(natureJudge.getActivityChannel())) { // 不是第一次启动
                    if (needsPrivacyDialog()) { // 需要弹隐私政策
                        // With a channel known and a dialog needed, disabled attribution records
                        // agreement directly; every other case here goes through
                        // showPrivacyDialog().
                        if (!natureJudge.isAttributionEnabled())
                        {
                            markAgreed();
                            callback.onAgreed();
                        } else {
                            showPrivacyDialog(activity, callback);
                        }
                    } else {// 不需要弹隐私政策
                        showPrivacyDialog(activity, callback);
                    }
                } else { // 第一次启动
                    // With no channel yet, the decision waits for the prejudge result: a needed
                    // dialog with isNature() true, or no dialog needed, goes to
                    // showPrivacyDialog(), while a needed dialog with isNature() false records
                    // agreement directly.
                    natureJudge.getPrejudgeNature(new PrejudgeCallback() {
                        @Override
                        public void onPrejudge(PrejudgeNatureBean prejudgeNatureBean) {
                            if (needsPrivacyDialog()) {
                                if (prejudgeNatureBean.isNature()) {
                                    showPrivacyDialog(activity, callback);
                                } else {
                                    markAgreed();
                                    callback.onAgreed();
                                }
                            } else {
                                showPrivacyDialog(activity, callback);
                            }
                        }
                    }, false);
                }
            }
        }
    }

}
