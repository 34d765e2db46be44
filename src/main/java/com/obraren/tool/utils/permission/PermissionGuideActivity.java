/*
 * Shows an explanation screen over the current page while PermissionX requests permissions, and
 * closes it when the request ends. launch() starts the screen only for a non-empty message, then
 * starts the request. The result closes whichever guide is showing and goes on to the callback.
 * Two static fields link these paths, because the request may finish before the guide's onCreate
 * runs.
 */
package com.obraren.tool.utils.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.obraren.business.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.lang.ref.WeakReference;

/**
 * 申请权限时盖在页面上方的用途说明；申请结束即关闭
 */
public class PermissionGuideActivity extends AppCompatActivity {
    protected static final String EXTRA_MESSAGE = "permission_guide_message";
    /**
     * Held weakly so a finished guide can still be collected. onDestroy clears it only when it
     * still points to that same instance.
     */
    private static WeakReference<PermissionGuideActivity> showing;
    private static boolean requestDone;

    /** 显示说明并申请权限，结果交给 callback */
    public static void launch(FragmentActivity activity, String message, RequestCallback callback, String... permissions) {
        requestDone = false;
        if (!TextUtils.isEmpty(message)) {
            activity.startActivity(new Intent(activity, PermissionGuideActivity.class).putExtra(EXTRA_MESSAGE, message));
        }
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            requestDone = true;
            PermissionGuideActivity guide = showing == null ? null : showing.get();
            if (guide != null) {
                guide.finish();
            }
            if (callback != null) {
                callback.onResult(allGranted, granted, denied);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        TextView message = findViewById(R.id.permission_guide_message);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        message.setOnClickListener(v -> finish());
        showing = new WeakReference<>(this);
        // The request ended before this screen was created, so nothing will close it later; it
        // closes itself now.
        if (requestDone) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (showing != null && showing.get() == this) {
            showing = null;
        }
        super.onDestroy();
    }
}
