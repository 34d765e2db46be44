/*
 * Shows the given text under a fixed title in a dialog that can be dismissed. The OK button has no
 * listener, so pressing it only closes the dialog.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/**
 * 调试模式下提示未完成的接入规范项
 */
public class CheckStandardDialog {

    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String content) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdkbase_standard_title)
                .setMessage(content)
                .setPositiveButton(R.string.sdkbase_ok, null)
                .show();
    }
}
