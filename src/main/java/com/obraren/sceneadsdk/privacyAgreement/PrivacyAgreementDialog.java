/*
 * Shows the privacy-policy consent dialog on the activity given at construction and reports
 * agreement or refusal through the callbacks passed to show. The dialog cannot be cancelled, so
 * the user can leave it only by pressing one of its two buttons.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/**
 * 隐私政策弹窗：同意或不同意
 */
public class PrivacyAgreementDialog {

    private final Activity activity;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(Runnable onAgree, Runnable onRefuse) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdkbase_privacy_title)
                .setMessage(R.string.sdkbase_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sdkbase_privacy_agree, (dialog, which) -> onAgree.run())
                .setNegativeButton(R.string.sdkbase_privacy_refuse, (dialog, which) -> onRefuse.run())
                .show();
    }
}
