/*
 * Fragment showing one SDK web page. The URL arrives through setUrl, is saved in
 * onSaveInstanceState and restored in onCreateView after recreation. The web view is built with
 * the fragment's view, gets resume and back presses, and is destroyed and cleared with that view.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.business.web.component.SceneSdkWebView;
import com.obraren.sceneadsdk.R;

/**
 * 承载 SDK 网页的 Fragment
 */
public class SceneWebFragment extends Fragment {
    private static final String KEY_URL = "url";
    private String url;
    private SceneSdkWebView webView;

    /**
     * No arguments bundle is used, so setUrl is how the URL arrives before the first view.
     */
    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated fragment loses the field, so the saved copy fills it; a URL set through
        // setUrl takes priority.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
        }
        View root = inflater.inflate(R.layout.override_sceneadsdk_sign_fuli_fragment, container, false);
        webView = root.findViewById(R.id.sign_fuli_webview);
        webView.initWebInterface();
        webView.loadUrl(url, true);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, url);
    }

    public boolean onBackPressed() {
        // False when no view exists, so the host handles back.
        return webView != null && webView.handleBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            // Cleared so onResume and onBackPressed skip the destroyed view until onCreateView
            // builds a new one.
            webView = null;
        }
    }
}
