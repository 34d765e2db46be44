/*
 * Decides whether a permission prompt may be shown, shows a single confirmation dialog, and
 * records the outcome of a request. showPermissionDialog runs its gates in order: outside debug
 * mode, or once the prompt was declined, it goes straight to onProceed; a recent location tip, or
 * any permission asked within the interval, leads to onDenied with a toast; otherwise the dialog
 * asks the user and routes to onConfirm or onDenied. handleResults updates a stored flag and the
 * per-permission request times.
 */
package com.obraren.business.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringDecryptor;

import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.FlagSwitches;
import unnamed.ToastHelper;

public class PermissionDialogHelper {
    /**
     * Created on the first getInstance call and reused afterwards, so the dialog field is shared
     * by every caller.
     */
    private static PermissionDialogHelper instance;
    private AlertDialog dialog;

    public static PermissionDialogHelper getInstance() {
        if (instance == null) {
            instance = new PermissionDialogHelper();
        }
        return instance;
    }

    public PermissionRequestBuilder createRequest(String... permissions) {
        PermissionRequestBuilder builder = new PermissionRequestBuilder();
        builder.setPermissions(permissions);
        return builder;
    }

    /**
     * At most one callback method runs per call; when a dialog is already showing, the call
     * returns without invoking the callback at all.
     */
    public void showPermissionDialog(final Callback2 callback, long intervalMillis, String... permissions) {
        if (AppInfoUtils.isDebugMode() && !PermissionHelper.isPromptDeclined()) {
            if (!PermissionHelper.isTipWithinInterval(PermissionHelper.PermissionTips.LOCATION, intervalMillis)) {
                // The first permission found within its interval ends the method, so no dialog is
                // shown.
                for (String permission : permissions) {
                    if (PermissionHelper.isWithinInterval(permission, intervalMillis)) {
                        callback.onDenied();
                        ToastHelper.showToast(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
                        return;
                    }
                }
                Activity topActivity = ActivityUtils.getTopActivity();
                AlertDialog alertDialog = this.dialog;
                // Checking the existing dialog prevents stacking a second prompt over one that is
                // still visible.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    // Non-cancelable, so the user must pick a button; declining also sets the
                    // declined state, which makes later calls skip straight to onProceed.
                    this.dialog = new AlertDialog.Builder(topActivity)
                            .setCancelable(false)
                            .setMessage(StringDecryptor.decrypt(""))
                            .setPositiveButton(StringDecryptor.decrypt(""), (dialogInterface, i) -> {
                                callback.onConfirm();
                                dialogInterface.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                            }).setNegativeButton(StringDecryptor.decrypt(""), (dialogInterface, i) -> {
                        PermissionHelper.setPromptDeclined();
                        callback.onDenied();
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }).create();
                    this.dialog.show();
                    return;
                }
                return;
            }
            callback.onDenied();
            ToastHelper.showToast(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
            return;
        }
        callback.onProceed();
    }

    /**
     * A key permission in the granted list sets the flag true and records nothing. Otherwise, a
     * key permission in either denied list records both lists and sets the flag false. Without any
     * key permission only one list is recorded and the denied list wins: denied [A] with
     * permanently denied [B] records only A.
     */
    public void handleResults(@NonNull List<String> grantedList, @NonNull List<String> deniedList, @NonNull List<String> permanentlyDeniedList) {
        if (PermissionHelper.containsKeyPermission(grantedList)) {
            FlagSwitches.setFlagForKey(StringDecryptor.decrypt(""), true);
        } else if (PermissionHelper.containsKeyPermission(deniedList) || PermissionHelper.containsKeyPermission(permanentlyDeniedList)) {
            if (deniedList.size() > 0) {
                PermissionHelper.recordRequestTime(deniedList);
            }
            if (permanentlyDeniedList.size() > 0) {
                PermissionHelper.recordRequestTime(permanentlyDeniedList);
            }
            FlagSwitches.setFlagForKey(StringDecryptor.decrypt(""), false);
        } else if (deniedList.size() > 0) {
            PermissionHelper.recordRequestTime(deniedList);
        } else if (permanentlyDeniedList.size() > 0) {
            PermissionHelper.recordRequestTime(permanentlyDeniedList);
        }
    }

    public interface Callback2 {
        void onConfirm();

        void onDenied();

        void onProceed();
    }
}
