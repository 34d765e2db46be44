/*
 * Hosts a SceneSdkWebView: onCreate inflates the layout, sets up the web interface and loads the
 * htmlUrl extra, and resume, back and destroy are forwarded to the web view.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.business.web.component.SceneSdkWebView;
import com.obraren.sceneadsdk.R;

/**
 * 通用网页页面：打开 intent 中 htmlUrl 所指的网页
 */
public class CommonWebViewActivity extends AppCompatActivity {
    public static final String KEY_URL = "htmlUrl";
    protected SceneSdkWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.override_sceneadsdk_sign_fuli_fragment);
        webView = findViewById(R.id.sign_fuli_webview);
        webView.initWebInterface();
        // A missing extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // The activity handles back itself only when the web view does not take it.
        if (!webView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first, then the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
