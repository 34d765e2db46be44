/*
 * Exposes methods to JavaScript in a WebView through dsbridge; each reduces the page's argument to
 * a JSONObject with json and forwards it. Routing, app info, key-value storage, tab switching and
 * network type go to WebJsBridge's static methods, ad loading and showing to a VideoAdSupport
 * owned by this object, and generic actions and list loads to a WebBridgeInterface built in the
 * constructor. destroy releases both helpers, then the base class.
 */
package com.obraren.business.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.obraren.business.web.adView.VideoAdSupport;
import com.obraren.business.web.inter.WebJsBridge;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebBridgeInterface;
import wendu.dsbridge.CompletionHandler;

/**
 * 客户端网页的 dsbridge 接口：把页面的调用交给 WebJsBridge、VideoAdSupport 与 WebBridgeInterface
 */
public class BaseWebInterface extends com.obraren.sceneadsdk.base.common.BaseWebInterface {

    private final VideoAdSupport videoAdSupport = new VideoAdSupport();
    private final WebBridgeInterface webBridgeInterface;

    public BaseWebInterface(WebView webView) {
        super(webView.getContext(), webView, null);
        // Built after super has run, since mContext, a base-class field, is read here.
        webBridgeInterface = new WebBridgeInterface(mContext, webView, null);
    }

    private static JSONObject json(Object msg) {
        // Anything other than a JSONObject, including null or a plain string, becomes an empty
        // object, so forwarded calls never see null.
        return msg instanceof JSONObject ? (JSONObject) msg : new JSONObject();
    }

    @JavascriptInterface
    public void launchRoute(Object msg, CompletionHandler<String> handler) {
        // The page gets the reached route's path on arrival, or an empty string when the route is
        // lost or interrupted.
        WebJsBridge.launchRoute(json(msg), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                handler.complete(postcard.getPath());
            }

            @Override
            public void onLost(Postcard postcard) {
                handler.complete("");
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                handler.complete("");
            }
        });
    }

    @JavascriptInterface
    public void getAppInfo(Object msg, CompletionHandler<String> handler) {
        WebJsBridge.getAppInfo(mContext, json(msg), handler);
    }

    /**
     * Synchronous: the return value goes straight back to the page, unlike the methods that answer
     * through a CompletionHandler.
     */
    @JavascriptInterface
    public String getStorageValue(Object msg) {
        return WebJsBridge.getStorageValue(json(msg));
    }

    @JavascriptInterface
    public boolean saveStorageValue(Object msg) {
        return WebJsBridge.saveStorageValue(json(msg));
    }

    @JavascriptInterface
    public void switchTab(Object msg) {
        WebJsBridge.switchTab(json(msg));
    }

    @JavascriptInterface
    public String getNetworkType(Object msg) {
        return WebJsBridge.getNetworkType();
    }

    @JavascriptInterface
    public void loadAd(Object msg, CompletionHandler<String> handler) throws JSONException {
        // The WebView is taken from the base class's webViewReference at call time; the handler
        // answers the page.
        videoAdSupport.loadAd(json(msg), handler, webViewReference.get());
    }

    @JavascriptInterface
    public void showPreLoadedAd(Object msg) {
        videoAdSupport.showPreLoadedAd(json(msg));
    }

    @JavascriptInterface
    public void handleAction(Object msg) {
        webBridgeInterface.handleAction(json(msg));
    }

    @JavascriptInterface
    public void handleLoadList(Object msg) {
        webBridgeInterface.handleLoadList(json(msg));
    }

    @Override
    public void destroy() {
        videoAdSupport.release();
        webBridgeInterface.destroy();
        super.destroy();
    }
}
