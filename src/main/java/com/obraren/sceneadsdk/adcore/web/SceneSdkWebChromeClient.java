/*
 * Routes the WebView's file-chooser request to a callback supplied by the page container.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页的 ChromeClient：把选择文件交给页面容器
 */
public class SceneSdkWebChromeClient extends WebChromeClient {
    private final FileChooserCallBack fileChooserCallBack;

    public SceneSdkWebChromeClient(FileChooserCallBack callBack) {
        this.fileChooserCallBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false with no callback tells WebView the request was not taken, so it cancels
        // the chooser itself.
        if (fileChooserCallBack == null) {
            return false;
        }
        fileChooserCallBack.showFileChooserCallBack(filePathCallback);
        // Returning true makes the app owner of filePathCallback, which must get exactly one
        // onReceiveValue call, null on cancel, or later chooser requests stop working.
        return true;
    }

    public interface FileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> uriValueCallback);
    }
}
