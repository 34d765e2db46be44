/*
 * Collects the permissions, callback, retry interval and guide message through chained setters,
 * then starts the guided request. request checks that permissions and an activity were given,
 * logging and doing nothing otherwise, and moves the work to the UI thread, where showGuide reads
 * the protected fields directly. Unset values keep their defaults: a zero interval turns off the
 * recent-request check, and a null callback means no stage is reported.
 */
package com.obraren.business.permission;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.utils.LogUtils2;

public class PermissionRequestBuilder {

    private static final String TAG = "";
    protected PermissionCallback callback;
    protected String guideMessage;
    protected long intervalMillis;
    protected String[] permissions;

    private void launchGuide(final FragmentActivity fragmentActivity) {
        PermissionGuideOverrideActivity.showGuide(fragmentActivity, this);
    }

    public PermissionRequestBuilder setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    public PermissionRequestBuilder setGuideMessage(String guideMessage) {
        this.guideMessage = guideMessage;
        return this;
    }

    public PermissionRequestBuilder setCallback(PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
        return this;
    }

    public PermissionRequestBuilder setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final FragmentActivity fragmentActivity) {
        if (this.permissions == null || this.permissions.length <= 0) {
            LogUtils2.logErrorWithTag(TAG, StringDecryptor.decrypt(""));
        } else if (fragmentActivity == null) {
            LogUtils2.logErrorWithTag(TAG, StringDecryptor.decrypt(""));
        } else {
            LogUtils2.logError(StringDecryptor.decrypt("") + Thread.currentThread().getName());
            // Moves to the UI thread because showGuide starts a permission request and may start
            // an activity.
            ThreadUtils.runOnUiThread(() -> launchGuide(fragmentActivity));
        }
    }
}
