/*
 * Screen showing the name of the connected Wi-Fi network under a title bar whose back button
 * closes it.
 */
package com.obraren.fakepage.directlink;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.page.R;
import com.tools.base.view.BaseCustomTitleBar;

import unnamed.WifiConnectManager;

/**
 * WiFi 直连页：显示当前连接的 WiFi
 */
public class DirectLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_link);
        BaseCustomTitleBar titleBar = findViewById(R.id.setting_title_bar);
        titleBar.setTitleText(getString(R.string.direct_link_title));
        titleBar.setOnBackClickListener(v -> finish());
        // The result may be null or empty, and the next line shows the direct_link_none text in
        // either case, because TextUtils.isEmpty treats both alike.
        String ssid = WifiConnectManager.getConnectedSsid(this);
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(ssid) ? getString(R.string.direct_link_none) : ssid);
    }
}
