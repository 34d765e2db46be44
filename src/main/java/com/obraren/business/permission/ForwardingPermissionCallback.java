/*
 * Wraps a permission callback and forwards every event to it, tolerating a null delegate, while
 * adding user-facing toasts and logs around some events. Toasts are shown before forwarding when
 * any permission is permanently denied, and when location services are off on a grant or a
 * location check. Interval-limited events are logged and toasted before being passed on, and
 * completion is forwarded first and logged afterwards.
 */
package com.obraren.business.permission;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.LogUtils2;

import java.util.List;
import java.util.Locale;

import unnamed.AppInfoUtils;
import unnamed.DeviceInfoHelper;
import unnamed.ToastHelper;

public class ForwardingPermissionCallback implements PermissionHelper.FullPermissionCallback {

    /**
     * Delegate that receives every event; it may be null, in which case each method only performs
     * its own toast or log.
     */
    private final PermissionHelper.FullPermissionCallback callback;

    public ForwardingPermissionCallback(PermissionHelper.FullPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        PermissionHelper.FullPermissionCallback delegate = this.callback;
        if (delegate != null) {
            delegate.onCompleted();
        }
        LogUtils2.logError(StringDecryptor.decrypt(""));
    }

    @Override
    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
        // Only the permanently denied list triggers the toast; temporary denials are forwarded
        // without any message.
        if (!deniedForever.isEmpty()) {
            ToastHelper.showToast(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
        }
        PermissionUtils.FullCallback fullCallback = this.callback;
        if (fullCallback != null) {
            fullCallback.onDenied(deniedForever, denied);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> granted) {
        // The location-services check runs on every grant regardless of which permissions were
        // granted, so granting an unrelated permission can still show this toast.
        if (!DeviceInfoHelper.isLocationEnabled()) {
            ToastHelper.showToast(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
        }
        PermissionUtils.FullCallback fullCallback = this.callback;
        if (fullCallback != null) {
            fullCallback.onGranted(granted);
        }
    }

    @Override
    public void onPermissionsUpdated(@NonNull List<String> list) {
        PermissionHelper.BasePermissionCallback delegate = this.callback;
        if (delegate != null) {
            delegate.onPermissionsUpdated(list);
        }
    }

    @Override
    public void onLocationCheck() {
        // The same location check as in onGranted, done before the delegate is told, so the toast
        // appears even when the delegate is null.
        if (!DeviceInfoHelper.isLocationEnabled()) {
            ToastHelper.showToast(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
        }
        PermissionHelper.BasePermissionCallback delegate = this.callback;
        if (delegate != null) {
            delegate.onLocationCheck();
        }
    }

    @Override
    public void onIntervalLimited(long intervalMillis, List<String> permissions) {
        LogUtils2.logError(String.format(Locale.CHINA, StringDecryptor.decrypt(""), Long.valueOf(172800000000L)));
        ToastHelper.showToast(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
        PermissionHelper.BasePermissionCallback delegate = this.callback;
        if (delegate != null) {
            delegate.onIntervalLimited(intervalMillis, permissions);
        }
    }
}
