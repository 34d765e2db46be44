/*
 * Wraps runtime permission checks and requests. requestPermission collects the not yet granted
 * permissions of the given groups, stops early when none are missing or when one of them was
 * requested within the interval, else records the request time in the permission_helper
 * SharedPreferences and asks PermissionX on the top activity, then splits refusals into
 * permanently and plainly denied for the callback. The same stored per-permission times feed
 * isWithinInterval, isTipWithinInterval and isPermanentlyDenied, and handleDeniedPermissions
 * refreshes them. A separate stored flag records that the user declined the explanation prompt.
 */
package com.obraren.business.permission;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：是否已授权、按间隔限制的申请（PermissionX）、被拒记录。
 */
public final class PermissionHelper {
    private static final String PREFS = "permission_helper";
    private static final String KEY_PROMPT_DECLINED = "prompt_declined";

    /** 权限组 */
    public enum PermissionGroup {
        CAMERA(Manifest.permission.CAMERA),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        /**
         * PermissionTips.LOCATION passes this same array on, and hasLocationPermission reads it by
         * index: fine location at 0, coarse at 1.
         */
        final String[] permissions;

        PermissionGroup(String... permissions) {
            this.permissions = permissions;
        }
    }

    /** 说明弹窗所讲的权限 */
    public enum PermissionTips {
        LOCATION(PermissionGroup.LOCATION.permissions);

        final String[] permissions;

        PermissionTips(String... permissions) {
            this.permissions = permissions;
        }
    }

    /**
     * requestPermission calls exactly one of onAlreadyGranted or onRequestTooFrequent and returns,
     * or else calls onBeforeRequest and, once PermissionX answers, one of onGranted and onDenied.
     */
    public interface PermissionCallback {
        /** 申请前已全部授权 */
        void onAlreadyGranted();

        void onGranted(@NonNull List<String> permissionsGranted);

        void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied);

        /** 距上次申请不足间隔，本次不申请 */
        void onRequestTooFrequent(long requestTimeMs, List<String> permissionsDenied);

        void onBeforeRequest(@NonNull List<String> permissionsToRequestRetained);
    }

    /** 申请过程中的通知 */
    public interface BasePermissionCallback {
        void onCompleted();

        void onPermissionsUpdated(@NonNull List<String> permissions);

        void onLocationCheck();

        /** 距上次申请不足间隔 */
        void onIntervalLimited(long intervalMillis, List<String> permissions);
    }

    /** 授权结果加申请过程的通知 */
    public interface FullPermissionCallback extends PermissionUtils.FullCallback, BasePermissionCallback {
    }

    /** 申请时需在页面上方说明用途的权限 */
    private static final List<String> GUIDED = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    /**
     * SENSITIVE and SPECIAL are only matched by the contains methods below; requestPermission only
     * asks for the CAMERA and LOCATION groups.
     */
    private static final List<String> SENSITIVE = Arrays.asList(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
    private static final List<String> SPECIAL = Arrays.asList(Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.REQUEST_INSTALL_PACKAGES);

    public static boolean containsGuidedPermission(List<String> permissions) {
        return containsAny(permissions, GUIDED);
    }

    public static boolean containsSensitivePermission(List<String> permissions) {
        return containsAny(permissions, SENSITIVE);
    }

    public static boolean containsSpecialPermission(List<String> permissions) {
        return containsAny(permissions, SPECIAL);
    }

    /**
     * True at the first element of permissions that also appears in group; an empty permissions
     * list gives false.
     */
    private static boolean containsAny(List<String> permissions, List<String> group) {
        for (String p : permissions) {
            if (group.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /** 上次申请该权限距今不足 intervalMillis */
    public static boolean isWithinInterval(String permission, long intervalMillis) {
        // Stored values are milliseconds since the epoch keyed by the permission string; 0 means
        // never requested and never counts as within the interval. A time stored 10000 ms ago with
        // intervalMillis 60000 gives true.
        long last = prefs().getLong(permission, 0);
        return last > 0 && System.currentTimeMillis() - last < intervalMillis;
    }

    /** 申请过且系统不再弹窗（用户选了不再询问） */
    public static boolean isPermanentlyDenied(FragmentActivity activity, String permission) {
        // The stored time is required because shouldShowRequestPermissionRationale is also false
        // before the first request, so a never-asked permission would otherwise look permanently
        // denied.
        return prefs().getLong(permission, 0) > 0 && !isGranted(activity, permission)
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean hasLocationPermission() {
        // Either fine or coarse location is enough.
        return isGranted(Utils.getApp(), PermissionGroup.LOCATION.permissions[0])
                || isGranted(Utils.getApp(), PermissionGroup.LOCATION.permissions[1]);
    }

    public static boolean isLocationPermissionGranted() {
        return hasLocationPermission();
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 不限间隔地申请；不关心结果时 callback 可为 null */
    public static void requestPermission(PermissionCallback callback, PermissionGroup... groups) {
        // A callback with empty methods replaces null so the overload below can call it without
        // checks; interval 0 lets the frequency check pass unless the clock has moved back.
        requestPermission(callback != null ? callback : new PermissionCallback() {
            public void onAlreadyGranted() {
            }

            public void onGranted(@NonNull List<String> permissionsGranted) {
            }

            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
            }

            public void onRequestTooFrequent(long requestTimeMs, List<String> permissionsDenied) {
            }

            public void onBeforeRequest(@NonNull List<String> permissionsToRequestRetained) {
            }
        }, 0, groups);
    }

    /**
     * @param intervalMillis 两次申请的最短间隔
     */
    public static void requestPermission(PermissionCallback callback, long intervalMillis, PermissionGroup... groups) {
        // Granted permissions are dropped here, so with only coarse location granted the LOCATION
        // group requests just fine location.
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
        // The newest stored time among the missing permissions decides, so one recently asked
        // permission blocks the whole request.
        long last = lastRequestTime(missing);
        if (last > 0 && System.currentTimeMillis() - last < intervalMillis) {
            callback.onRequestTooFrequent(last, missing);
            return;
        }
        callback.onBeforeRequest(missing);
        // Stored before the system dialog appears, so the interval counts from the request
        // whatever the answer.
        recordRequestTime(missing);
        List<String> deniedForever = new ArrayList<>();
        // Requires the top activity to be a FragmentActivity or the cast throws;
        // onForwardToSettings only gathers the list PermissionX hands it, which becomes the
        // forever-denied set for the result.
        PermissionX.init((FragmentActivity) ActivityUtils.getTopActivity()).permissions(missing)
                .onForwardToSettings((scope, deniedList) -> deniedForever.addAll(deniedList))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        callback.onGranted(grantedList);
                    } else {
                        // Copied so removeAll leaves the list PermissionX passed in unchanged:
                        // denied [fine, coarse] with fine forwarded gives deniedForever [fine] and
                        // denied [coarse].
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

    /** 该说明所讲的权限距上次申请不足 intervalMillis */
    public static boolean isTipWithinInterval(PermissionTips tip, long intervalMillis) {
        // Same test as isWithinInterval, but over all permissions of the tip, taking the newest of
        // their stored times.
        long last = lastRequestTime(Arrays.asList(tip.permissions));
        return last > 0 && System.currentTimeMillis() - last < intervalMillis;
    }

    /** 含关键权限（定位） */
    public static boolean containsKeyPermission(List<String> permissions) {
        // Matches when either fine or coarse location is in the list.
        return containsAny(permissions, Arrays.asList(PermissionGroup.LOCATION.permissions));
    }

    /** 用户拒绝过说明弹窗 */
    public static boolean isPromptDeclined() {
        return prefs().getBoolean(KEY_PROMPT_DECLINED, false);
    }

    public static void setPromptDeclined() {
        // apply writes to disk asynchronously, but isPromptDeclined sees the value at once through
        // the in-memory preferences.
        prefs().edit().putBoolean(KEY_PROMPT_DECLINED, true).apply();
    }

    private static SharedPreferences prefs() {
        // Looked up on each call; the framework caches SharedPreferences by name, so the same
        // instance comes back.
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void recordRequestTime(List<String> permissions) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String p : permissions) {
            // Each key is overwritten, so only the newest time per permission is kept; an empty
            // list writes nothing.
            editor.putLong(p, System.currentTimeMillis());
        }
        editor.apply();
    }

    private static long lastRequestTime(List<String> permissions) {
        long last = 0;
        for (String p : permissions) {
            // Maximum over the keys; never-requested permissions read 0, so the result is 0 only
            // when none of them was requested.
            last = Math.max(last, prefs().getLong(p, 0));
        }
        return last;
    }

}
