/*
 * Fills the screen with one centered text view holding the permission explanation and finishes the
 * activity when that view is tapped; no layout file is involved.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

/**
 * 申请电话权限时展示的用途说明，点击关闭
 */
public class PermissionStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.sdkbase_permission_statement);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(v -> finish());
        setContentView(textView);
    }
}
