/*
 * Base for page interfaces. It keeps the context and the container, and holds the WebView only
 * weakly, so the interface does not keep the page alive. destroy drops all three; after it the
 * fields are null and the reference yields null.
 */
package com.obraren.sceneadsdk.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 网页接口的基类：持有网页与其容器
 */
public class BaseWebInterface {
    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected IBaseWebViewContainer container;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.container = container;
    }

    public void destroy() {
        mContext = null;
        container = null;
        webViewReference.clear();
    }
}
