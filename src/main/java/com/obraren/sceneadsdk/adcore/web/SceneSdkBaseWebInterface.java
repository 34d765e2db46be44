/*
 * Adds SDK page actions on top of BaseWebInterface: a per-instance id, file downloads handed to
 * AppDownloader, and close and reload calls that page script reaches through @JavascriptInterface.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obraren.sceneadsdk.base.common.BaseWebInterface;
import com.obraren.sceneadsdk.base.common.IBaseWebViewContainer;

import unnamed.AppDownloader;

/**
 * SDK 网页的基础接口：页面经 dsbridge 控制容器
 */
public class SceneSdkBaseWebInterface extends BaseWebInterface {
    /**
     * Identity hash of this object as text, computed once at construction, so it stays fixed for
     * this instance.
     */
    private final String uniqueFlag = String.valueOf(System.identityHashCode(this));

    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }

    /** 本页面的唯一标识，用于限定网页事件的接收方 */
    public String getUniqueFlag() {
        return uniqueFlag;
    }

    /** 网页发起的文件下载交给下载器 */
    public void downloadFile(String fileName, String url) {
        // The application context keeps the download from holding the page's context; the URL is
        // passed for both URL arguments.
        AppDownloader.getInstance(mContext.getApplicationContext()).downloadAsync(fileName, url, url, true);
    }

    @JavascriptInterface
    public void close(Object msg) {
        if (container != null) {
            container.close();
        }
    }

    @JavascriptInterface
    public void reload(Object msg) {
        if (container != null) {
            container.reload();
        }
    }
}
