/*
 * Wraps an AlertDialog.Builder. The title and content setters write straight into the builder, but
 * the button texts and the listener are only stored until show() runs. Call the setters first;
 * show() then builds and displays the dialog and keeps it so dismiss() can close it.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 通用确认弹窗：标题、内容、确认与取消
 */
public class CommonConfirmDialog {
    private final AlertDialog.Builder builder;
    /**
     * Stays null until show() runs, so dismiss() before then does nothing.
     */
    private AlertDialog dialog;
    private String confirmText;
    private String cancelText;
    private ConfirmListener confirmListener;

    public CommonConfirmDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public void setTitleText(String title) {
        builder.setTitle(title);
    }

    public void setContentText(String content) {
        builder.setMessage(content);
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void show() {
        // The buttons are attached here rather than in the setters so they use the latest texts
        // and listener; with a null listener a tap only closes the dialog.
        builder.setPositiveButton(confirmText, (d, w) -> {
            if (confirmListener != null) confirmListener.onConfirm();
        });
        builder.setNegativeButton(cancelText, (d, w) -> {
            if (confirmListener != null) confirmListener.onCancel();
        });
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
