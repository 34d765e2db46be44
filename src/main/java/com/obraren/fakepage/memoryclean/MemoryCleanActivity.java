/*
 * Screen showing the device's used memory as a whole percentage; it reuses the direct-link layout
 * and its title bar.
 */
package com.obraren.fakepage.memoryclean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.page.R;
import com.tools.base.view.BaseCustomTitleBar;

/**
 * 内存清理页：显示内存占用
 */
public class MemoryCleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_link);
        BaseCustomTitleBar titleBar = findViewById(R.id.setting_title_bar);
        titleBar.setTitleText(getString(R.string.memory_clean_title));
        titleBar.setOnBackClickListener(v -> finish());
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // The used share is (totalMem - availMem) * 100 / totalMem in long arithmetic, truncated.
        // For 8,000,000,000 total and 2,000,000,000 available it gives 75, and a zero total yields
        // 0 instead of a division by zero.
        long usedPercent = info.totalMem > 0 ? (info.totalMem - info.availMem) * 100 / info.totalMem : 0;
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.memory_used, usedPercent));
    }
}
