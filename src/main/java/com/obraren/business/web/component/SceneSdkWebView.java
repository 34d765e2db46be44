/*
 * A RelativeLayout that hosts a pull-to-refresh WebView along with loading, error, banner and
 * native-ad views, and runs one page load at a time. onFinishInflate registers the view on the
 * event bus, wires the child views and the WebView clients, then creates a main-thread handler and
 * a 30-second timeout task. startLoad resets the per-load flags, shows the loading page and either
 * posts JSON data or loads the URL with headers. The chrome client's progress callback, the web
 * client's error callbacks and the timeout share the loadError, timedOut and pageFinished flags,
 * which decide whether the page or the error view is shown at full progress. Event-bus
 * subscribers, JavaScript calls and statistics reports read the same state, and destroy releases
 * the views, callbacks and bus registration.
 */
package com.obraren.business.web.component;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.view.CommonConfirmDialog;
import com.obraren.business.view.CommonErrorView;
import com.obraren.business.view.CommonPageLoading;
import com.obraren.sceneadsdk.adcore.ad.view.CommonPullToRefreshWebView;
import com.obraren.sceneadsdk.adcore.ad.view.ObservableWebView;
import com.obraren.sceneadsdk.adcore.base.views.DayRewardExitTipDialog;
import com.obraren.sceneadsdk.adcore.base.views.DayRewardFloatView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.web.SceneSdkBaseWebInterface;
import com.obraren.sceneadsdk.adcore.web.SceneSdkWebChromeClient;
import com.obraren.sceneadsdk.adcore.web.WebViewHelper;
import com.obraren.sceneadsdk.adcore.web.WebViewCallback;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;
import com.obraren.sceneadsdk.base.common.EventBusUtil;
import com.obraren.sceneadsdk.base.common.IBaseWebViewContainer;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdRequestConfig;
import unnamed.StringPair;
import unnamed.ActivateEvent;
import unnamed.WebNotifyEvent;
import unnamed.RefreshListener;
import unnamed.UserIdentifyEvent;
import unnamed.DeviceInfoHelper;

/**
 * Passes itself to SceneSdkBaseWebInterface as the container, so the JavaScript bridge calls back
 * into the show/hide, reward and close methods below.
 */
@SuppressLint("ViewConstructor")
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, SceneSdkWebChromeClient.FileChooserCallBack {


    /**
     * URL that every startLoad loads again; it is replaced only by loadUrl.
     */
    protected String firstUrl;
    protected SceneSdkBaseWebInterface webInterface;
    protected CommonPullToRefreshWebView refreshWebView;
    protected ObservableWebView webView;

    protected CommonErrorView errorView;
    protected CommonPageLoading loadingPage;
    /**
     * Read once, in setupWebView, so changing it after inflation has no effect.
     */
    protected boolean cacheEnabled = SceneAdSdk.isDebug();
    /**
     * Bound to the main looper, so the timeout task touches views on the UI thread; it is nulled
     * in destroy.
     */
    protected Handler handler;
    protected Runnable timeoutRunnable;
    protected final String logTag = getClass().getSimpleName();
    /**
     * Set by the error callbacks, by the timeout, or by progress updates while offline. At full
     * progress it selects the error view, and reloadOrRefresh uses it to choose a full reload.
     */
    protected boolean loadError = false;
    protected boolean loadComplete;
    /**
     * Set by the timeout so that the next full-progress callback for that load is ignored once.
     */
    protected boolean timedOut = false;
    protected boolean attachDeviceInfo = true;
    /**
     * Stays true until loadUrl is called; while true, startLoad posts JSON through postJsonData
     * instead of calling loadUrl.
     */
    private boolean initialLoad = true;
    /**
     * Guards the full-progress branch so that it runs only once per load.
     */
    private boolean pageFinished = false;
    protected boolean resumeOnPause = true;
    /**
     * Together with statisticsSent, limits each statistics event to one per load; both are reset
     * by startLoad and by in-page navigation.
     */
    private boolean pageStatSent = false;
    private boolean statisticsSent = false;
    /**
     * Start time for the duration reports; for example, a start at 1000 ms and a finish at 3500 ms
     * gives 2500.
     */
    private long pageStartTime;//统计时使用
    /**
     * Updated by onWebNotifyEvent; while false, onWebMessageEvent drops incoming messages.
     */
    private boolean notifyMatches = true;
    private boolean backPressEnabled;
    private SceneAdPath adPath = null;   //广告进入sdk的path
    protected boolean reloadWhenLogin; //登录刷新
    private DayRewardFloatView rewardFloatView;
    private WebViewCallback webLoadListener;
    private LoadListener loadListener;
    private SceneSdkWebChromeClient.FileChooserCallBack fileChooserCallBack;
    private String extraParams;
    private RefreshProxyListener refreshProxyListener;
    /**
     * Kept so that a callback set before setupWebView runs is still applied when the WebView is
     * created.
     */
    private ObservableWebView.OnScrollChangedCallback scrollChangedCallback;
    private ViewGroup bannerContainer;
    ViewGroup nativeAdGroup;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends one event with the elapsed time, the current URL and the outcome. Because of the
     * statisticsSent guard, whichever of onPageFinished or onReceivedError fires first decides the
     * reported outcome; an error followed by a finish reports false only.
     */
    private void reportLoadStatistics(final WebView view, final boolean success) {
        if (statisticsSent) {
            return;
        }

        statisticsSent = true;
        Map<String, Object> data = new HashMap<>();
        data.put(StringDecryptor.decrypt(""), System.currentTimeMillis() - pageStartTime);
        data.put(StringDecryptor.decrypt(""), view.getUrl());
        data.put(StringDecryptor.decrypt(""), success);
        StatisticsManager.getIns(getContext()).doStatistics(StringDecryptor.decrypt(""), data);
    }

    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        startLoad();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 不会被重载的初始化函数
     */
    private void init() {
        // Runs after initViews, so a startLoad made before this point finds no handler or runnable
        // and arms no timeout.
        initHandler();
        createTimeoutTask();
    }

    /**
     * 关闭页面
     */
    @Override
    public void close() {
        // Does nothing when the context is not an Activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 是否启用页面后退事件监听，默认false，即不监听
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressEnabled = enable;
    }

    /**
     * 回到前台时是否刷新页面
     */
    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeOnPause = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        // Has no effect before initViews has found the refresh view.
        if (refreshWebView != null) {
            refreshWebView.setEnableRefresh_2(enable);
        }
    }

    /**
     * 登录后是否刷新页面
     */
    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        reloadWhenLogin = enabled;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // A wrapped context that is not itself an Activity yields null, and close and the download
        // dialog both depend on this result.
        if (context == null || !(context instanceof Activity)) {
            return null;
        }
        return (Activity) context;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up on first use and cached afterwards.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    protected JSONObject getPostData() {
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdentifyEvent event) {
        // Delivered on the main thread by EventBus; only event code 1 triggers a reload, and only
        // when reload-after-login is enabled.
        if (event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 1 && reloadWhenLogin) {
            startLoad();
        }
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    @Override
    public void hideLoadingDialog() {
        //just override
    }

    @Override
    public void setActionButtons(String buttons) {
        //just override
    }


    /**
     * 网页刷新完成
     */
    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh indicator and notifies the proxy listener. startLoad calls it,
        // and so does the first full-progress callback.
        if (refreshWebView != null) {
            refreshWebView.onRefreshComplete();
        }

        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback, String s) {
        // The request is dropped when no external file chooser callback is set.
        if (fileChooserCallBack != null) {
            fileChooserCallBack.openFileChooserCallBack(uriValueCallback, s);
        }
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    public void refreshOnResume() {
        if (resumeOnPause) {
            // Runs a fixed JavaScript call in the page only when resume refresh is enabled.
            WebViewHelper.evaluateJs(webView, StringDecryptor.decrypt(""));
        }
    }

    /**
     * ui初始化
     */
    protected void initViews() {
        // The layout must contain these ids, or the listener call on a null view throws.
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(this::onRefreshClick);

        loadingPage = findViewById(R.id.page_loading);
        refreshWebView = findViewById(R.id.share_order_webView);
        // Load-more and pull-to-refresh both start off; callers turn pull-to-refresh on through
        // enablePullToRefresh.
        refreshWebView.setEnableLoadMore_2(false);
        enablePullToRefresh(false);

        bannerContainer = findViewById(R.id.fl_ad_container);

        // Must come after refreshWebView is found, because the WebView is taken from it.
        setupWebView();
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void hideRefreshView() {
        ViewUtils.hide(refreshWebView);
    }

    /**
     * 如果需要处理后退事件，则需要调用该方法
     */
    public boolean handleBackPressed() {
        // When enabled, the page handles back through a JavaScript call, and the true result tells
        // the caller not to handle back itself.
        if (backPressEnabled) {
            WebViewHelper.evaluateJs(webView, StringDecryptor.decrypt(""));
        }
        return backPressEnabled;
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    public void onResume() {
        if (webInterface != null) {
            // Posts event code 0 with this bridge's unique flag; onWebNotifyEvent compares flags
            // like this one to decide whether messages are accepted.
            WebViewHelper.postEvent(0, webInterface.getUniqueFlag());
        }
        if (resumeOnPause) {
            WebViewHelper.evaluateJs(webView, StringDecryptor.decrypt(""));
        }
    }

    /**
     * 开始加载
     */
    protected void startLoad() {
        // Clears the flags left by the previous load first, so its statistics and error state do
        // not leak into this one.
        pageStatSent = false;
        statisticsSent = false;
        pageFinished = false;
        timedOut = false;
        pageStartTime = System.currentTimeMillis();

        // Nothing is loaded until both the WebView and the bridge exist; setWebInterface or
        // initWebInterface must be called first.
        if (webView != null && webInterface != null) {
            loadError = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // Removing the task before posting it keeps a single pending timeout when startLoad is
            // called repeatedly; 30 × 1000 gives 30000 ms.
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 30 * DateUtils.SECOND_IN_MILLIS);
            }
            try {
                // The same data is built twice: as JSON for postJsonData and as a string-valued
                // header map for loadUrl. Extra params go into the JSON only.
                JSONObject headerParams = new JSONObject();
                Map<String, String> headerMap = new HashMap<>();
                if (adPath != null) {
                    JSONObject adParams = new JSONObject();
                    adParams.put(StringDecryptor.decrypt(""), adPath.getActivityEntrance());
                    adParams.put(StringDecryptor.decrypt(""), adPath.getActivitySource());
                    headerParams.put(StringDecryptor.decrypt(""), adParams);
                    headerMap.put(StringDecryptor.decrypt(""), adParams.toString());
                }
                if (attachDeviceInfo) {
                    JSONObject deviceJSONObject = DeviceInfoHelper.buildDeviceInfo(getContext());
                    headerParams.put(StringDecryptor.decrypt(""), deviceJSONObject);
                    headerMap.put(StringDecryptor.decrypt(""), deviceJSONObject.toString());
                    headerParams.put(StringDecryptor.decrypt(""), SceneAdSdk.getRequestHeader2());
                    headerMap.put(StringDecryptor.decrypt(""), SceneAdSdk.getRequestHeader2().toString());
                }
                // Keys from extraParams overwrite same-named keys already in the JSON. Invalid
                // JSON throws and is caught below, which skips the load, so the pending timeout
                // later shows the error view.
                if (!(extraParams == null || TextUtils.isEmpty(extraParams))) {
                    JSONObject extraJson = new JSONObject(extraParams);
                    Iterator<String> iterator = extraJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        headerParams.put(key, extraJson.get(key));
                    }
                }
                // The first load posts the JSON body; later loads send plain headers instead.
                if (initialLoad) {
                    WebViewHelper.postJsonData(this.webView, firstUrl, headerParams);
                } else {
                    String data = headerParams.toString();
                    // A plain load is used when the serialized data is empty or equals a decrypted
                    // constant; otherwise the header map is sent. Each load is also reported to
                    // the analytics helper.
                    if (TextUtils.isEmpty(data) || data.equals(StringDecryptor.decrypt(""))) {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, headerMap);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, headerMap);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reported on every call with a URL, even when the guard above skipped the load.
        if (firstUrl != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decrypt(""), firstUrl);
            StatisticsManager.getIns(getContext()).doStatistics(StringDecryptor.decrypt(""), map);
        }
    }


    protected void createTimeoutTask() {
        // Marks the load as both timed out and failed and shows the error view; because loadError
        // is set, a following reloadOrRefresh does a full startLoad.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (refreshWebView != null) {
                    refreshWebView.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    public void initWebInterface() {
        // A null container makes the bridge call back into this view.
        setWebInterface(null);
    }

    @Override
    protected void onFinishInflate() {
        // Order matters: initViews creates the WebView that setupWebView configures, and init then
        // creates the handler and timeout task that startLoad needs.
        super.onFinishInflate();
        EventBusUtil.register(this);
        initViews();
        init();
    }

    /**
     * 接收到网页消息事件，调用js方法
     *
     * @param event ActivateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(ActivateEvent event) {
        // Messages are dropped while this page's flag does not match the last notify event.
        if (!notifyMatches || event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 0) {
            StringPair pair = event.getData();
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + pair.getSecond());
            // Code 0 evaluates JavaScript built from a decrypted prefix and the pair's two values.
            WebViewHelper.evaluateJs(webView, WebViewHelper.buildUrl(StringDecryptor.decrypt(""), pair.getFirst(), pair.getSecond()));
        }
    }

    /**
     * 接收到限定事件，判断是否与当前网页的标识一致
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 0) {
            // A missing bridge or missing event data resets matching to true; otherwise it
            // requires an exact flag match, and the flag stays empty in the log when there is no
            // bridge.
            String flag = "";
            if (webInterface == null || event.getData() == null) {
                notifyMatches = true;
            } else {
                flag = webInterface.getUniqueFlag();
                notifyMatches = flag.equals(event.getData());
            }
            LogUtils.logi(logTag, StringDecryptor.decrypt("") + flag + StringDecryptor.decrypt("") + notifyMatches);
        }
    }

    public void loadUrl(String url, boolean attach) {
        // initialLoad is never set back to true, so every later startLoad uses header-based
        // loading.
        initialLoad = false;
        firstUrl = url;
        attachDeviceInfo = attach;
        startLoad();
    }

    protected void showRefreshView() {
        ViewUtils.show(refreshWebView);
    }


    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object obj) {
        // Uses ObservableWebView's single-argument overload and needs setupWebView to have run.
        webView.addJavascriptInterface(obj);
    }

    public void setWebInterface(IBaseWebViewContainer webViewContainer) {
        // Does nothing until the WebView exists.
        if (webView == null) {
            return;
        }

        if (webViewContainer == null) {
            this.webInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            this.webInterface = new SceneSdkBaseWebInterface(getContext(), webView, webViewContainer);
        }
        webView.setJavascriptInterface(this.webInterface);
    }

    public void destroy() {
        // Stops the refresh and clears its animation, destroys the WebView and bridge, and drops
        // listeners.
        if (refreshWebView != null) {
            refreshWebView.onRefreshComplete();
            refreshWebView.clearAnimation();
            refreshWebView = null;
        }

        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }

        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (webLoadListener != null) {
            webLoadListener = null;
        }

        setLoadListener(null);
        setFileChooserCallBack(null);
        // Removes every pending callback so that the timeout cannot fire on views that have been
        // nulled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutRunnable = null;

        EventBusUtil.unregister(this);
    }

    @Override
    public void updateTipStatus(int isFinished) {
        //just override
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    /**
     * 设置webview配置
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void setupWebView() {
        // The WebView belongs to the refresh layout, so it exists only after initViews.
        webView = (ObservableWebView) refreshWebView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebViewHelper.setupWebView(getContext(), webView, cacheEnabled);

        webView.setWebChromeClient(new SceneSdkWebChromeClient(this) {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Runs once per load at full progress. Below full progress, a lost connection
                // marks the load as failed, so the final callback shows the error view.
                if (!pageFinished && progress >= 100) {
                    if (loadListener != null) {
                        // Fired before the timeout check, so it also fires for a load that has
                        // already timed out.
                        loadListener.onLoaded();
                    }

                    onRefreshComplete();

                    // The timeout already showed the error view, so this completion is skipped
                    // once and pageFinished stays false.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    pageFinished = true;

                    if (!loadError) {
                        loadComplete = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshView();
                        // Cleared once the error view is shown, so the next load starts without a
                        // stale failure.
                        loadError = false;
                    }
                    if (handler != null && timeoutRunnable != null) {
                        // Cancels the timeout now that the load has finished.
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    if (webLoadListener != null) {
                        webLoadListener.onComplete();
                    }
                    if (!pageStatSent) {
                        Map<String, Object> data = new HashMap<>();
                        data.put(StringDecryptor.decrypt(""), System.currentTimeMillis() - pageStartTime);
                        data.put(StringDecryptor.decrypt(""), view.getUrl());
                        StatisticsManager.getIns(getContext()).doStatistics(StringDecryptor.decrypt(""), data);
                        pageStatSent = true;
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    loadError = true;
                }

                // Every progress value, including partial ones, is forwarded.
                if (webLoadListener != null) {
                    webLoadListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webLoadListener != null) {
                    webLoadListener.onReceivedTitle(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the failure and finish state so that an error from the previous
                // navigation does not carry over.
                loadError = false;
                loadComplete = false;
                pageFinished = false;
                LogUtils.logi(logTag, StringDecryptor.decrypt(""));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that the helper handles outside the WebView return true and are not loaded
                // here.
                if (WebViewHelper.handleExternalUrl(getContext(), url)) {
                    return true;
                }
                loadComplete = false;
                loadError = false;
                Map<String, String> extraHeaders = new HashMap<>();
                // view.getUrl() still returns the current page at this point, so the header
                // carries the page the link was followed from.
                extraHeaders.put(StringDecryptor.decrypt(""), view.getUrl());
                view.loadUrl(url, extraHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, extraHeaders);
                pageStatSent = false;
                statisticsSent = false;
                pageFinished = false;
                pageStartTime = System.currentTimeMillis();
                if (webLoadListener != null) {
                    webLoadListener.onLoadUrl(url);
                }
                // Returns true because the load was already started manually above.
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports success unless an error was already reported for this load.
                reportLoadStatistics(view, true);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors mark the page as failed; subresource errors still go to
                // the statistics report.
                if (request.isForMainFrame()) {
                    loadError = true;
                    LogUtils.logi(logTag, StringDecryptor.decrypt(""));
                }

                reportLoadStatistics(view, false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The legacy callback sets the failure flag only below API 23, where the
                // request-based overload is not called.
                if (Build.VERSION.SDK_INT < 23) {//设备版本小于android6.0
                    loadError = true;//使用旧的方法，webview中出现错误时显示错误界面
                    LogUtils.logi(logTag, StringDecryptor.decrypt(""));
                }
                reportLoadStatistics(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error is cancelled, so resources with certificate errors are not
                // loaded.
                handler.cancel();
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // getActivity may return null here when the view was created with a non-Activity
                // context.
                final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());

                // Takes the first URL segment that contains a decrypted marker and cuts it at the
                // end of the marker; the Content-Disposition header is used only when no segment
                // matches.
                String fileName = "";
                if (url != null) {
                    final String[] arr = url.split(StringDecryptor.decrypt(""));
                    for (String fileStr : arr) {
                        if (!TextUtils.isEmpty(fileStr) && fileStr.contains(StringDecryptor.decrypt(""))) {
                            fileName = fileStr.substring(0, fileStr.indexOf(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("").length());
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(fileName)) {
                    if (!TextUtils.isEmpty(contentDisposition)) {
                        int index = contentDisposition.indexOf(StringDecryptor.decrypt(""));
                        if (index >= 0) {
                            fileName = contentDisposition.substring(index + 9);
                        }
                    }
                }
                try {
                    // Decoding failures leave the raw name unchanged.
                    fileName = URLDecoder.decode(fileName, StringDecryptor.decrypt(""));
                } catch (Exception ex) {
                }
                String host = "";
                if (url != null) {
                    // getHost can return null for URLs without a host.
                    host = Uri.parse(url).getHost();
                }
                dialog.setTitleText(StringDecryptor.decrypt(""));
                // The file name is wrapped in decrypted text only when one was found.
                dialog.setContentText(String.format(StringDecryptor.decrypt(""), host, !TextUtils.isEmpty(fileName) ? (StringDecryptor.decrypt("") + fileName + StringDecryptor.decrypt("")) : ""));
                dialog.setConfirmText(StringDecryptor.decrypt(""));
                dialog.setCancelText(StringDecryptor.decrypt(""));

                final String finalFileName = fileName;
                dialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        try {
                            // The bridge downloads the file; exceptions are ignored and the dialog
                            // is still dismissed.
                            webInterface.downloadFile(finalFileName, url);
                        } catch (Exception ex) {
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Applies any callback stored before the WebView existed.
        webView.setOnScrollChangedCallback(scrollChangedCallback);

        refreshWebView.setOnRefreshListener_2(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull AdRequestConfig refreshLayout) {
                if (webView != null) {
                    // A pull-down goes through reloadOrRefresh, which also checks that the WebView
                    // exists.
                    reloadOrRefresh();
                }
            }
        });
    }

    public void reloadOrRefresh() {
        if (webView != null) {
            // After a failure the whole load runs again; otherwise the page refreshes itself
            // through a JavaScript call.
            if (loadError) {
                startLoad();
            } else {
                WebViewHelper.evaluateJs(webView, StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public void pullToRefresh() {
        if (refreshWebView != null) {
            // Starts the refresh layout's refresh from code.
            refreshWebView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        startLoad();
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }


    public void setCusWebLoadListener(WebViewCallback listener) {
        this.webLoadListener = listener;
    }

    public void setFileChooserCallBack(SceneSdkWebChromeClient.FileChooserCallBack fileChooserCallBack) {
        this.fileChooserCallBack = fileChooserCallBack;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 设置代理刷新事件，通知外部控件业务逻辑使用
     */
    public void setOnRefreshProxyListener(RefreshProxyListener refreshProxyListener) {
        this.refreshProxyListener = refreshProxyListener;
    }

    public void setOnScrollChangedCallback(final ObservableWebView.OnScrollChangedCallback onScrollChangedCallback) {
        // The callback is stored so that setupWebView can apply it if the WebView does not exist
        // yet.
        scrollChangedCallback = onScrollChangedCallback;

        if (webView != null) {
            webView.setOnScrollChangedCallback(onScrollChangedCallback);
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean excitationBean) {
        // A null bean shows nothing.
        if (excitationBean == null) {
            return;
        }

        DayRewardExitTipDialog exitTipDialog = new DayRewardExitTipDialog(getActivity());

        exitTipDialog.showWithData(excitationBean);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uriValueCallback) {
        if (fileChooserCallBack != null) {
            fileChooserCallBack.showFileChooserCallBack(uriValueCallback);
        }
    }

    @Override
    public void showLoadingDialog() {
        //just override
    }


    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean excitationBean) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused.
        if (rewardFloatView == null) {
            rewardFloatView = (DayRewardFloatView) ((ViewStub) findViewById(R.id.day_reward_container)).inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(excitationBean);
    }

    public interface LoadListener {
        /**
         * Called at the first full-progress callback of each load.
         */
        void onLoaded();
    }

    public interface RefreshProxyListener {

        /**
         * 刷新完成
         */
        void onComplete();
    }
}
