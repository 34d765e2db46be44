/*
 * Static helpers that configure, track, drive and tear down WebViews. setupWebView applies a fixed
 * set of WebSettings and registers the view in a process-wide list of weak references, shared
 * under the class lock. It also removes three named JavaScript interfaces below API 17. Other
 * helpers build URLs by inserting parameters after a marker and decide whether a URL is loaded by
 * the caller or handed to an Intent. They also post a JSON envelope, run script on a DWebView,
 * publish events on the default EventBus, and detach and destroy a view.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.WebNotifyEvent;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    public static void evaluateJs(DWebView webView, String js) {
        // Null, empty or whitespace-only script is skipped. Any exception from the call is printed
        // and swallowed, so callers never see a failure.
        try {
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebug) {
        if (webView == null || context == null) {
            return;
        }
        // Only the application context is used below, for the database directory.
        Context applicationContext = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is static and applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // With no settings, setup stops here, and the view is neither registered nor stripped of
        // interfaces.
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //adjust网页缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不允许弹出新窗口
        webSettings.setSupportMultipleWindows(false);
        //Web存储API数据库
        webSettings.setDatabaseEnabled(true);
        // A private app directory for Web SQL databases; getDir creates it if it doesn't exist.
        String dir = applicationContext.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        //启用HTML5 geolocation API和实现它们允许HTML代码调用该API。
        webSettings.setGeolocationEnabled(true);

        //字体缩放百分比
        webSettings.setTextZoom(100);

        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Registration comes before the mixed-content and interface steps, which only change this
        // view.
        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= 21) {
            // Blocks HTTP subresources on HTTPS pages. This setting exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        removeJavascriptInterfaces(webView);

    }

    /**
     * Returns true for null and for URLs starting with any of four constant prefixes.
     * handleExternalUrl treats these as handled without opening anything.
     */
    private static boolean isSpecialUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        return false;
    }

    /**
     * Shared by every registerWebView call and touched only inside the class lock. It is created
     * on first registration. Weak references let registered views be garbage collected.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            ArrayList<WeakReference<WebView>> needDeleteViews = new ArrayList<>();

            // One pass collects null and cleared references for removal, and compares each live
            // one by identity with the new view.
            for (WeakReference<WebView> viewRef : webViews) {
                if (viewRef == null) {
                    //viewRef等于空，这里是防止意外情况
                    needDeleteViews.add(viewRef);
                    continue;
                }
                if (viewRef.get() == null) {
                    //get为null，说明已经回收了
                    needDeleteViews.add(viewRef);
                    continue;
                }
                if (viewRef.get() == webView) {
                    // An already registered view returns at once, before stale entries are
                    // removed. Pruning then waits until a new view is registered.
                    return; //去重
                }
            }

            //遍历webViews，清除webView被回收的元素
            webViews.removeAll(needDeleteViews);
            webViews.add(new WeakReference<>(webView));
        }
    }


    public static void postEvent(int what, String eventName) {
        if (eventName == null) {
            return;
        }
        // Null names are ignored. Otherwise a WebNotifyEvent carrying what and the name goes to
        // subscribers of the default EventBus.
        WebNotifyEvent msg = new WebNotifyEvent(what, eventName);
        EventBus.getDefault().post(msg);
    }

    /**
     * Inserts params right after the first occurrence of a marker constant. The URL is copied up
     * to and including the character at pos, then come the params, then the rest of the URL. A
     * null or blank URL, null params, or a URL without the marker is returned unchanged.
     */
    public static String buildUrl(String url, Object... params) {
        if (url == null || TextUtils.isEmpty(url.trim()) || params == null) {
            return url;
        }

        int pos = url.indexOf(StringDecryptor.decrypt(""));
        if (pos == -1) {
            return url;
        }
        StringBuffer finalUrlSB = new StringBuffer();
        finalUrlSB.append(url.substring(0, pos + 1));

        // i counts params actually written, so the separator constant goes before every written
        // param but the first, even when nulls are skipped. For params ("a", null, 5), the output
        // is the wrapped "a", one separator, then "5".
        int i = 0;
        String s = null;
        for (Object object : params) {
            if (object == null) {
                continue;
            }
            s = null;
            // Strings are wrapped between two constants, while other types use toString as it is.
            if (object instanceof String) {
                s = StringDecryptor.decrypt("") + object + StringDecryptor.decrypt("");
            } else {
                s = object.toString();
            }

            if (i == 0) {
                finalUrlSB.append(s);
            } else {
                finalUrlSB.append(StringDecryptor.decrypt(""));
                finalUrlSB.append(s);
            }
            i++;

        }

        String urlParams = url.substring(pos + 1, url.length());
        finalUrlSB.append(urlParams);
        return finalUrlSB.toString();
    }

    /**
     * @param context
     * @param url
     * @return true:已处理的url（交给外部打开或忽略）。 false:交由调用方继续处理的url
     */
    public static boolean handleExternalUrl(Context context, String url) {
        // URLs with either of two constant prefixes return false, so the caller keeps loading
        // them. url must be non-null, since startsWith runs before the null check in isSpecialUrl.
        if (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt(""))) {
            return false;
        } else if (isSpecialUrl(url)) {
            return true;
        } else {
            try {
                // Any other URL goes to startActivity with a constant action and the URL as data.
                // A failure to start, such as no matching activity, is swallowed, and the URL
                // still counts as handled.
                Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
    }

    public static void postJsonData(WebView webView, String url, JSONObject jsonObject) {
        // Wraps jsonObject as one field of an envelope whose two other fields are set to 0.
        JSONObject sendJson = new JSONObject();

        try {
            sendJson.put(StringDecryptor.decrypt(""), 0);
            sendJson.put(StringDecryptor.decrypt(""), 0);
            sendJson.put(StringDecryptor.decrypt(""), jsonObject);
        } catch (Exception e) {
            // A failed put is printed, and the envelope is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        // getBytes uses the platform default charset.
        byte[] postByte = sendJson.toString().getBytes();

        webView.postUrl(url, postByte);
        // The same URL and bytes are then passed to SensorsDataAutoTrackHelper.postUrl2.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postByte);
    }

    /**
     * 低版本系统上移除指定的 JavaScript 接口
     *
     * @param webView
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView != null) {
            // On API 17 and above nothing is removed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
                webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
                webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
            }
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // Detaches the view from its parent, cast to ViewGroup, before destroying it.
                // Below API 15 this step is skipped.
                ViewGroup viewParent = (ViewGroup) webView.getParent();
                if (viewParent != null) {
                    viewParent.removeView(webView);
                }
            }
            webView.removeAllViews();
            // The view must not be used after destroy.
            webView.destroy();
        }
    }

}
