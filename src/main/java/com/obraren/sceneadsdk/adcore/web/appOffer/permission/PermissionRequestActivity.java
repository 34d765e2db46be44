/*
 * Runs runtime permission requests through this activity and reports the outcome to one listener.
 * requestPermissions checks each permission first. If all are already held, the listener gets
 * (true, false) at once. Otherwise the listener is parked in a static field and the activity is
 * started with the permission names as an extra. onCreate asks the system for them.
 * onRequestPermissionsResult combines the answers, hands them to the parked listener, clears the
 * field and finishes. Only one listener is held, so a second request before the first answer
 * replaces the first listener.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 透明页面：申请权限后把结果交给监听者
 */
public class PermissionRequestActivity extends Activity {
    private static final String KEY_PERMISSIONS = "permissions";
    /**
     * Static so it carries the listener from the static caller to the activity instance; set only
     * when a request is launched.
     */
    private static PermissionResultListener pendingListener;

    public static void requestPermissions(Context context, String[] permissions, PermissionResultListener listener) {
        // Starts true and is ANDed with each check, so an empty permission array reports granted
        // at once.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionResult(true, false);
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // Needed because context may be the Application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(KEY_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, as when the request is cancelled, count as denied.
        boolean granted = grantResults.length > 0;
        boolean askAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // Turns true if any permission would still show a rationale, meaning at least one
            // denial is not final.
            askAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
        }
        // Read and cleared before the callback, so a listener fires at most once per launched
        // request.
        PermissionResultListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            // The second flag means denied with no rationale left. [DENIED] without a rationale
            // gives (false, true). With a rationale, or with empty results, it gives (false,
            // false).
            listener.onPermissionResult(granted, !granted && !askAgain && grantResults.length > 0);
        }
        finish();
    }
}
