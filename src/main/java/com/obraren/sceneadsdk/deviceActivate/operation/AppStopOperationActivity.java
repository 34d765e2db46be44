/*
 * Shows the stop-operation notice. start launches the activity, and onCreate builds a vertical
 * layout in code with a title TextView and a content TextView filled from strings kept in
 * SharedPreferences.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

/** 应用停止运营提示 */
public class AppStopOperationActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStopOperationActivity.class);
        // NEW_TASK lets start be called with an Application or other non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each read goes through SharePrefenceUtils.getString, so a missing or non-string value
        // gives null, and the TextView then shows nothing.
        SharePrefenceUtils prefs = new SharePrefenceUtils(this, StringDecryptor.decrypt(""));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(prefs.getString(StringDecryptor.decrypt("")));
        TextView content = new TextView(this);
        content.setText(prefs.getString(StringDecryptor.decrypt("")));
        root.addView(title);
        root.addView(content);
        setContentView(root);
    }
}
