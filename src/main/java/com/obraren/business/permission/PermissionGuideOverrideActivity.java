/*
 * Sorts the requested permissions and reports each stage to the builder's callback before asking
 * the system for the rest. Permissions missing from the manifest count as denied, and the declared
 * ones are split into already granted, asked within the interval, permanently denied and still to
 * request. When some permission is granted, skipped or permanently denied and nothing remains to
 * request, it stops, reporting onResult if anything was denied. Otherwise it hands the remainder
 * to PermissionX, whose answer becomes the final onResult, and it may open the guide screen after
 * a short delay.
 */
package com.obraren.business.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.permissionx.guolindev.PermissionX;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.ThreadHelper;

public class PermissionGuideOverrideActivity extends PermissionGuideActivity {

    /**
     * Intent extra key under which the guide message is passed to the guide screen.
     */
    private static final String EXTRA_MESSAGE = StringDecryptor.decrypt("");

    public static void showGuide(FragmentActivity fragmentActivity, PermissionRequestBuilder permissionRequestBuilder) {
        // A finishing or destroyed activity cannot host the request or start the guide, so in that
        // case nothing at all is reported to the callback.
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return;
        }
        // permissions missing from the manifest
        final List<String> deniedList = new ArrayList<>();
        boolean checkInterval = true;
        final List<String> granted = new ArrayList();
        final List permanentlyDenied = new ArrayList();
        // permissions declared in the manifest
        final List<String> noDenied = new ArrayList();
        // permissions that still have to be requested
        final List<String> toRequest = new ArrayList<>();
        // permissions skipped because they were asked for within the interval
        List noNoned = new ArrayList();
        final PermissionCallback callback = permissionRequestBuilder.callback;
        long intervalMillis = permissionRequestBuilder.intervalMillis;
        // Permissions declared in the app manifest, used to split the requested ones into declared
        // and undeclared.
        List<String> permissions = PermissionUtils.getPermissions();
        for (String permission : permissionRequestBuilder.permissions) {
            boolean declared = true;
            if (permissions.contains(permission)) {
                noDenied.add(permission);
            } else {
                declared = false;
            }
            if (!declared) {
                deniedList.add(permission);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + permission + StringDecryptor.decrypt(""));
            }
        }
        // Before API 23 permissions are granted at install, so every declared one counts as
        // granted, and the result is all-granted only when none was undeclared.
        if (Build.VERSION.SDK_INT < 23) {
            granted.addAll(noDenied);
            if (callback != null) {
                callback.onResult(deniedList.size() == 0, granted, deniedList, permanentlyDenied);
                return;
            }
            return;
        }
        // A non-positive interval turns off the recent-request check, so those permissions go on
        // to the permanent-denial test.
        if (intervalMillis <= 0) {
            checkInterval = false;
        }
        // The order of tests matters: a permission asked within the interval is skipped even if it
        // is also permanently denied.
        for (String permission : noDenied) {
            if (!PermissionX.isGranted(AppInfoUtils.getApplication(), permission)) {
                if (checkInterval && PermissionHelper.isWithinInterval(permission, intervalMillis)) {
                    noNoned.add(permission);
                } else if (PermissionHelper.isPermanentlyDenied(fragmentActivity, permission)) {
                    permanentlyDenied.add(permission);
                } else {
                    toRequest.add(permission);
                }
            } else {
                granted.add(permission);
            }
        }
        // Union of the undeclared, skipped and permanently denied permissions, reported with an
        // empty granted list in every early onResult.
        final List allDenied = new ArrayList();
        allDenied.addAll(deniedList);
        allDenied.addAll(noNoned);
        allDenied.addAll(permanentlyDenied);
        final ArrayList emptyGranted = new ArrayList();
        // Example: A undeclared, B granted and C requestable gives onGranted([B]),
        // onRequestNeeded([C]) and a final onResult covering only C, since A appears only in the
        // early-exit results.
        if (granted.size() > 0) {
            if (callback != null) {
                callback.onGranted(granted);
            }
            if (toRequest.size() == 0) {
                if (callback != null && allDenied.size() > 0) {
                    callback.onResult(false, emptyGranted, allDenied, permanentlyDenied);
                    return;
                }
                return;
            }
        }
        if (noNoned.size() > 0) {
            if (callback != null) {
                callback.onSkipped(noNoned);
            }
            if (toRequest.size() == 0) {
                if (callback != null) {
                    callback.onResult(false, emptyGranted, allDenied, permanentlyDenied);
                }
                return;
            }
        }
        if (permanentlyDenied.size() > 0 && toRequest.size() == 0) {
            if (callback != null) {
                callback.onResult(false, emptyGranted, allDenied, permanentlyDenied);
            }
            return;
        }
        if (callback != null && toRequest.size() > 0) {
            callback.onRequestNeeded(toRequest);
        }
        // Permissions denied without a rationale prompt are reported as permanently denied in the
        // final result.
        PermissionX.init(fragmentActivity).permissions(toRequest).request((boolean allGranted, List<String> grantedResult, List<String> deniedResult) -> {
            if (callback != null) {
                List noRationale = new ArrayList();
                if (Build.VERSION.SDK_INT >= 23) {
                    for (String denied : deniedResult) {
                        if (!fragmentActivity.shouldShowRequestPermissionRationale(denied)) {
                            noRationale.add(denied);
                        }
                    }
                }
                callback.onResult(allGranted, grantedResult, deniedResult, noRationale);
            }
        });
        // The guide is launched right after the request starts, not after its result, and only
        // when the message is non-empty and the request holds a guided, sensitive or special
        // permission.
        final String message = permissionRequestBuilder.guideMessage;
        LogUtils2.logInfo(StringDecryptor.decrypt("") + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (PermissionHelper.containsGuidedPermission(toRequest) || PermissionHelper.containsSensitivePermission(toRequest) || PermissionHelper.containsSpecialPermission(toRequest)) {
            // Posted to the main thread with a 200 ms delay; the lambda keeps a reference to the
            // activity until it runs.
            ThreadHelper.postToMainDelayed(() -> {
                Intent intent = new Intent(fragmentActivity, PermissionGuideActivity.class);
                intent.putExtra(EXTRA_MESSAGE, message);
                fragmentActivity.startActivity(intent);
            }, 200L);
        }
    }
}
