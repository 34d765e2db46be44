/*
 * A frame layout that holds one full-size ObservableWebView and tracks refresh state.
 * autoRefresh() asks the registered RefreshListener to refresh unless refreshing is disabled or a
 * refresh is already running. The caller must call onRefreshComplete() before the next refresh can
 * start. Nested scrolling is passed through to the web view.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import unnamed.AdRequestConfig;
import unnamed.RefreshListener;

/**
 * 可下拉刷新的网页容器，内含一个 ObservableWebView
 */
public class CommonPullToRefreshWebView extends FrameLayout implements AdRequestConfig {
    private final ObservableWebView webView;
    /**
     * Starts true, so refresh works until setEnableRefresh_2(false) is called.
     */
    private boolean enableRefresh = true;
    /**
     * Keeps refreshes from overlapping; only onRefreshComplete() clears it.
     */
    private boolean refreshing;
    private RefreshListener refreshListener;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getRefreshableView() {
        return webView;
    }

    public void setEnableRefresh_2(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public AdRequestConfig setEnableNestedScroll(boolean enabled) {
        webView.setNestedScrollingEnabled(enabled);
        return this;
    }

    public void setEnableLoadMore_2(boolean enable) {
        // 网页不做上拉加载
    }

    public void setOnRefreshListener_2(RefreshListener listener) {
        refreshListener = listener;
    }

    /** 触发一次刷新（下拉刷新关闭时不刷新） */
    public void autoRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        // Set before the listener runs, so a listener that calls autoRefresh() again is ignored.
        // With no listener the flag still stays set until onRefreshComplete().
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
