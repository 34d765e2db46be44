/*
 * A dsbridge DWebView that reports each scroll step to one callback and registers objects that
 * page scripts can call. Both registration methods pass a null namespace, so the methods of every
 * registered object share the default namespace.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 可监听滚动的网页，网页接口经 dsbridge 注册
 */
public class ObservableWebView extends DWebView {
    private OnScrollChangedCallback scrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            // Passes the change since the last scroll, not the position: scrolling from top 100 to
            // 140 gives dy = 40.
            scrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
    }

    /** 设置页面的主接口（默认命名空间） */
    public void setJavascriptInterface(Object webInterface) {
        addJavascriptObject(webInterface, null);
    }

    /** 追加接口，方法与主接口同处默认命名空间 */
    public void addJavascriptInterface(Object obj) {
        // Makes the same call as setJavascriptInterface; the two differ only in name.
        addJavascriptObject(obj, null);
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
