package com.obraren.business.permission;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：是否已授权、按间隔限制的申请（PermissionX）、被拒记录。
 */
public final class PermissionHelper {
    private static final String PREFS = "permission_helper";

    /** 权限组 */
    public enum PermissionGroup {
        CAMERA(Manifest.permission.CAMERA),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final String[] permissions;

        PermissionGroup(String... permissions) {
            this.permissions = permissions;
        }
    }

    public interface PermissionCallback {
        /** 申请前已全部授权 */
        void onAlreadyGranted();

        void onGranted(@NonNull List<String> permissionsGranted);

        void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied);

        /** 距上次申请不足间隔，本次不申请 */
        void onRequestTooFrequent(long requestTimeMs, List<String> permissionsDenied);

        void onBeforeRequest(@NonNull List<String> permissionsToRequestRetained);
    }

    public static boolean hasLocationPermission() {
        return isGranted(Utils.getApp(), PermissionGroup.LOCATION.permissions[0])
                || isGranted(Utils.getApp(), PermissionGroup.LOCATION.permissions[1]);
    }

    public static boolean isLocationPermissionGranted() {
        return hasLocationPermission();
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param intervalMillis 两次申请的最短间隔
     */
    public static void requestPermission(PermissionCallback callback, long intervalMillis, PermissionGroup... groups) {
        List<String> missing = new ArrayList<>();
        for (PermissionGroup group : groups) {
            for (String p : group.permissions) {
                if (!isGranted(Utils.getApp(), p)) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onAlreadyGranted();
            return;
        }
        long last = lastRequestTime(missing);
        if (last > 0 && System.currentTimeMillis() - last < intervalMillis) {
            callback.onRequestTooFrequent(last, missing);
            return;
        }
        callback.onBeforeRequest(missing);
        recordRequestTime(missing);
        List<String> deniedForever = new ArrayList<>();
        PermissionX.init((FragmentActivity) ActivityUtils.getTopActivity()).permissions(missing)
                .onForwardToSettings((scope, deniedList) -> deniedForever.addAll(deniedList))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        callback.onGranted(grantedList);
                    } else {
                        List<String> denied = new ArrayList<>(deniedList);
                        denied.removeAll(deniedForever);
                        callback.onDenied(deniedForever, denied);
                    }
                });
    }

    /** 记下被拒的时间，间隔内不再申请 */
    public static void handleDeniedPermissions(List<String> permissions) {
        recordRequestTime(permissions);
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void recordRequestTime(List<String> permissions) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String p : permissions) {
            editor.putLong(p, System.currentTimeMillis());
        }
        editor.apply();
    }

    private static long lastRequestTime(List<String> permissions) {
        long last = 0;
        for (String p : permissions) {
            last = Math.max(last, prefs().getLong(p, 0));
        }
        return last;
    }

}
