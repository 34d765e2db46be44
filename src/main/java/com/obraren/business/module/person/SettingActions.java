/*
 * Holds a shared instance whose methods run the actions started from settings rows. Most of them
 * find the activity currently on top through ActivityUtils and open a screen from it. Agreement
 * pages open through UriRouter with URIs built by ChannelParamBuilder. The invite action depends
 * on a SceneAdSdk flag. Feedback may first show a permission guide, depending on a stored expiry
 * check.
 */
package com.obraren.business.module.person;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.tools.qrcode.QrCodeScanHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.support.functions.FunctionEntrance;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import unnamed.CacheExpiryUtils;
import unnamed.FlagSwitches;
import unnamed.ChannelParamBuilder;
import unnamed.SensorsTracker;
import unnamed.ToastHelper;
import unnamed.UriRouter;

public class SettingActions {
    private static SettingActions instance;

    public static SettingActions getInstance() {
        if (instance == null) {
            instance = new SettingActions();
        }
        return instance;
    }

    /**
     * 使用协议
     */
    public void openUserAgreement() {
        // The URI string comes from ChannelParamBuilder and is routed in the context of the top
        // activity.
        Uri uri = Uri.parse(ChannelParamBuilder.buildPrimaryParams());
        UriRouter.navigateWithContext(uri, ActivityUtils.getTopActivity());
    }

    /**
     * 隐私协议
     */
    public void openPrivacyPolicy() {
        Uri uri = Uri.parse(ChannelParamBuilder.buildSecondaryParams());
        UriRouter.navigateWithContext(uri, ActivityUtils.getTopActivity());
    }

    /**
     * 邀请好友
     */
    public void shareApp() {
        Activity activity = ActivityUtils.getTopActivity();
        // With no activity on top, the action does nothing.
        if (activity == null) {
            return;
        }
        // When the operation flag is off, the launch screen opens; when it is on, only a toast is
        // shown.
        if (!SceneAdSdk.isOperationEnabled()) {
            SceneAdSdk.openLaunch(activity);
        } else {
            ToastHelper.show(activity, StringDecryptor.decrypt(""));
        }


    }

    /**
     * 扫一扫
     */
    public void openQrScanner() {
        // Starts a QR scan with request code 1.
        QrCodeScanHelper.getInstance().startScanWithCode(1);
    }

    /**
     * 意见反馈
     */
    public void openFeedback() {

        // If the stored time for this key has expired by CacheExpiryUtils' rule, the permission
        // guide comes first; otherwise feedback opens directly.
        if (CacheExpiryUtils.isExpired(StringDecryptor.decrypt(""))) {
            /**
             * 埋点：弹出手机应用权限提示窗
             */
            SensorsTracker.trackThirdSinglePropertyEvent();
            // The top activity is cast to FragmentActivity, so this branch needs a
            // FragmentActivity on top.
            PermissionGuideActivity.launch((FragmentActivity) ActivityUtils.getTopActivity(), StringDecryptor.decrypt(""),
                (allGranted, granted, denied) -> {
                    //记录那些权限被拒绝过
                    for (String permission : denied) {
                        // Each denied permission gets the current time recorded under its own
                        // name.
                        CacheExpiryUtils.recordCurrentTime(permission);
                    }

                    FlagSwitches.setFlagForKey(StringDecryptor.decrypt(""), allGranted);
                    // Feedback opens once the guide reports back, whether or not the permissions
                    // were granted. The top activity is looked up again at that moment.
                    FunctionEntrance.launchUserFeedBackActivity(ActivityUtils.getTopActivity());
                }, StringDecryptor.decrypt(""));

        } else {
            FunctionEntrance.launchUserFeedBackActivity(ActivityUtils.getTopActivity());
        }
    }
}
