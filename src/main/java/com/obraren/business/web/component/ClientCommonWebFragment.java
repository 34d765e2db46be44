/*
 * Fragment hosting a SceneSdkWebView that loads the URL placed in mDirectUrl by the routing
 * injector. The view is found in initView, but its JavaScript interface and page load wait for
 * lazyInit. Other components reach the page in two ways: onCall runs a script at once, while
 * onResumeCall queues it in mCacheResumeCall to run on the next onResume. Both require the tab
 * name to match. An event-bus subscription also relays text into the page. Visibility changes
 * switch the web view between onResume and refreshOnResume, and onDestroy releases the web view
 * and its bridge interface.
 */
package com.obraren.business.web.component;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.fragment.BaseFragment;
import com.obraren.app.StringDecryptor;
import com.obraren.business.R;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.inter.WebBridgeMarker;
import com.obraren.sceneadsdk.adcore.web.WebViewHelper;
import com.obraren.toolutil.WebViewUtil;
import com.obraren.toolutil.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ServiceRegistry;
import unnamed.WebLifecycleBinder;
import unnamed.StatusBarHelper;
import unnamed.TextHolder;

/**
 * 客户端通用web fragment
 */
@Route(path = "/web/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment implements WebBridgeMarker {

    /**
     * Filled from the fragment arguments by the generated autowiring injector before use in
     * initView and lazyInit.
     */
    @Autowired(name = "htmlUrl")
    protected String mDirectUrl;

    private SceneSdkWebView mSceneSdkWebView;
    private BaseWebInterface mBaseWebInterface;
    /**
     * Scripts queued by onResumeCall; onResume runs them in order and then clears the list.
     */
    private final List<String> mCacheResumeCall = new ArrayList<>();

    /**
     * 处理多个tab间web的联动
     */
    private void handleTabIntercept(TextHolder holder) {
        // Events may arrive before initView or after onDestroy has nulled the view.
        if (mSceneSdkWebView == null) {
            return;
        }
        String text = holder.getText();
        Logger.debug(this, StringDecryptor.decrypt(""));
        WebViewUtil.evaluateScript(mSceneSdkWebView.getWebView(), WebViewHelper.buildUrl(StringDecryptor.decrypt(""), text));
    }

    private void observeTabIntercept() {
        // Subscribes to a channel named by a decrypted key, passing this fragment as owner; each
        // TextHolder delivered is relayed to the page.
        com.obraren.tool.core.bus.EventBus2.observe(StringDecryptor.decrypt(""), this, TextHolder.class, h -> handleTabIntercept(h));
    }

    @Override
    protected void initData() {
        WebLifecycleBinder binder = ServiceRegistry.getService(WebLifecycleBinder.class);
        if (binder != null) {
            // The binder service may be absent; when present, bindWebLifecycle returns a Runnable
            // that is run immediately.
            binder.bindWebLifecycle(this, this).run();
        }
    }

    @Override
    protected void initListener() {
        observeTabIntercept();
    }

    @Override
    protected void initView() {
        mSceneSdkWebView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        View  topSpace  = findViewById(R.id.top_space);
        if(getActivity() != null) {
            int flag = getActivity().getWindow().getAttributes().flags;
            // Clearing FLAG_FULLSCREEN leaves the flags unchanged only when the bit was not set,
            // so this is true exactly when the window is not fullscreen.
            boolean notFullscreen = (flag & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == flag;
            // In a non-fullscreen window, for URLs containing a decrypted marker, a spacer the
            // height of the status bar is shown above the page.
            if(notFullscreen && mDirectUrl.contains(StringDecryptor.decrypt("")))    {
                topSpace.setVisibility(View.VISIBLE);
                topSpace.getLayoutParams().height = StatusBarHelper.getStatusBarHeight(getContext());
            }
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    @Override
    public void lazyInit() {
        // Order matters: the web interface is initialised and the bridge object attached before
        // the URL loads, so the page can call it as soon as it runs.
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.initWebInterface();
            mBaseWebInterface = new BaseWebInterface(mSceneSdkWebView.getWebView());
            mSceneSdkWebView.addJavascriptInterface(mBaseWebInterface);
            mSceneSdkWebView.loadUrl(mDirectUrl, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mSceneSdkWebView != null) {
            // While the web view exists it decides whether the back press is consumed.
            return mSceneSdkWebView.handleBackPressed();
        }
        return super.onBackPressed();
    }

    public void onCall(String tabName, String function, Object... args) {
        // Only the fragment whose tab name matches runs the script; others ignore the call.
        if (mTabName.equals(tabName)) {
            Logger.debug(this, StringDecryptor.decrypt("") + function + StringDecryptor.decrypt("") + Arrays.toString(args));
            WebViewUtil.evaluateScript(mSceneSdkWebView.getWebView(), WebViewHelper.buildUrl(function, args));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after destroy makes the other handlers' null checks skip the released view.
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.destroy();
            mSceneSdkWebView = null;
        }
        if (mBaseWebInterface != null) {
            mBaseWebInterface.destroy();
            mBaseWebInterface = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSceneSdkWebView != null) {
            // The same call is made when the fragment becomes invisible in setUserVisibleHint.
            mSceneSdkWebView.refreshOnResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed only when this fragment is visible to the user.
        if (getUserVisibleHint()) {
            if (mSceneSdkWebView != null) {
                mSceneSdkWebView.onResume();
            }
        }
        // Queued scripts run on every resume, whatever the visibility, and are cleared so each
        // runs once.
        if (mCacheResumeCall.size() > 0) {
            for (String callScript : mCacheResumeCall) {
                Logger.debug(this, StringDecryptor.decrypt("") + callScript);
                WebViewUtil.evaluateScript(mSceneSdkWebView.getWebView(), callScript);
            }
            mCacheResumeCall.clear();
        }
    }

    public void onResumeCall(String tabName, String function, Object... args) {
        if (mTabName.equals(tabName)) {
            Logger.debug(this, StringDecryptor.decrypt("") + function + StringDecryptor.decrypt("") + Arrays.toString(args));
            mCacheResumeCall.add(WebViewHelper.buildUrl(function, args));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes act only after the fragment has loaded, so hints given before that
        // are ignored here.
        if (isLoaded) {
            if (mSceneSdkWebView != null) {
                if (isVisibleToUser) {
                    mSceneSdkWebView.onResume();
                } else {
                    mSceneSdkWebView.refreshOnResume();
                }
            }
        }
    }
}
