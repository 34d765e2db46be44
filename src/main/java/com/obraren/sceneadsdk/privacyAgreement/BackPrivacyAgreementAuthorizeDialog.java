/*
 * Asks the user to confirm withdrawing privacy consent in a system dialog and reports the answer
 * through one of the two callbacks. Cancelling is turned off, so back presses and taps outside do
 * not close it; the user can leave only through a button.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/**
 * 撤回隐私授权的确认弹窗
 */
public class BackPrivacyAgreementAuthorizeDialog {

    /**
     * @param onCancel  保留授权
     * @param onConfirm 确认撤回
     */
    public static void show(Activity activity, Runnable onCancel, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdkbase_privacy_back_title)
                .setMessage(R.string.sdkbase_privacy_back_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sdkbase_privacy_back_confirm, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.sdkbase_privacy_back_cancel, (dialog, which) -> onCancel.run())
                .show();
    }
}
