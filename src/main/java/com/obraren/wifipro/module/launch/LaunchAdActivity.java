/*
 * Shows one splash ad full screen: the StartupView loads it and displays it as soon as it is
 * ready, and its finish callback closes the activity.
 */
package com.obraren.wifipro.module.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellarix.server.ctschop.R;
import com.obraren.tool.utils.StatusBarUtils;
import com.obraren.wifipro.module.launch.widgets.StartupView;

@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity {

    StartupView mStartupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pzuy);
        StatusBarUtils.setLightStatusBar(this,false);
        mStartupView = findViewById(R.id.pz7hgy);
        mStartupView.setFinishCallback(this::finish);
        mStartupView.loadAdAndWait();
    }

    /**
     * Left empty so the back key cannot leave before the ad finishes.
     */
    @Override
    public void onBackPressed() {

    }
}
