/*
 * Hosts the splash ad and a progress bar. loadAd starts loading into adContainer and arms a 15000
 * ms timeout. The ad is shown either at once on load, when loadAdAndWait set showOnLoad, or later
 * when the host calls showAd. Ending events such as close, video end, show failure and a
 * qualifying timeout go through dismiss, which cancels the timeout, destroys the ad, notifies the
 * FinishCallback and hides the view. The volatile flags showOnLoad and isAdShowing are read from
 * ad callbacks and the timeout to decide whether an event ends the splash.
 */
package com.obraren.wifipro.module.launch.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obraren.app.StringDecryptor;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.support.R;
import com.obraren.tool.statistics.SensorsAnalyticsHelper;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ThreadUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreLoadConfig;
import unnamed.AnalyticsTracker;
import unnamed.AppInfoUtils;
import unnamed.PreLoadManager;
import unnamed.StatInitializer;

/**
 * 启动页
 */
public class StartupView extends RelativeLayout {
    private FrameLayout adContainer;
    private WiFiProgressBar progressBar;

    private volatile boolean showOnLoad = false; // 当请求加载完毕，是否马上展示广告
    private volatile boolean isAdShowing = false; // 广告是否展示过了
    private FinishCallback finishCallback;
    private long startTime;
    private final String tag = getClass().getName();

    private PreLoadAdWorker preLoadAdWorker;

    /**
     * Called from dismiss once the splash is over; hosts continue their own flow from there.
     */
    public interface FinishCallback {
        void finishAd();
    }

    public StartupView(Context context) {
        super(context);
        initView();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(com.wellarix.server.ctschop.R.layout.bgpp, this, true);
        initViews();
    }


    private void initViews() {
        // Clickable so touches do not reach the views beneath the splash.
        setClickable(true); // 设置拦截后续点击事件

        adContainer = findViewById(R.id.ad_container);
        progressBar = findViewById(com.wellarix.server.ctschop.R.id.pzbdyy);
        // Uses the same 15000 as the ad timeout; removeProgressBar later sets exactly this value,
        // which setProgress accepts because it equals the maximum.
        progressBar.setMaxProgress(15000); // 设置最大时长
        observeProgress();
    }

    private void observeProgress() {
        LoadingProgressManager manager = LoadingProgressManager.getInstance();
        // Progress values from the shared manager are forwarded to the bar, and counting starts
        // when the view is built, before any ad load.
        manager.setListener(this::onProgressChanged);
        manager.start();
    }

    private void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
    }

    public void loadAd() {
        LogUtils2.logDebug(StringDecryptor.decrypt(""));
        // The start time lets onAdLoaded log how long loading took; a load finishing 1200 ms later
        // logs 1200.
        startTime = System.currentTimeMillis();

        PreLoadConfig.Builder adRequestBuilder = new PreLoadConfig.Builder();
        adRequestBuilder.setAdPosition(StringDecryptor.decrypt(""));
        adRequestBuilder.setAdContainer(adContainer);
        adRequestBuilder.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                long adElapsedTime = System.currentTimeMillis() - startTime;
                LogUtils2.logDebug(StringDecryptor.decrypt("") + adElapsedTime + StringDecryptor.decrypt("") + showOnLoad);
                StatInitializer.sendStatistics(); // 发送统计
                SceneAdSdk.preloadAd();

                // A loaded ad cancels the pending timeout, so the timeout can no longer destroy
                // it.
                ThreadUtils2.removeFromMainThread(timeoutRunnable);

                // In show-on-load mode the bar is removed and the ad is shown now; otherwise the
                // loaded ad waits for showAd.
                if (showOnLoad) { // 广告位在广告加载完后，是否直接展示
                    removeProgressBar();
                    preLoadAdWorker.show((Activity) getContext());
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                StatInitializer.startStatistics();
            }

            @Override
            public void onAdFailed(String errMsg) {
                super.onAdFailed(errMsg);
                AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), errMsg);
                // Outside show-on-load mode a failed load does not end the splash here.
                if (showOnLoad) { // 广告位在广告加载完后，是否直接展示
                    dismiss();
                }
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                LogUtils2.logErrorWithTag(tag, StringDecryptor.decrypt(""));
                dismiss();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                super.onAdShowFailed(errorInfo);
                LogUtils2.logErrorWithTag(tag, StringDecryptor.decrypt("") + errorInfo.getMessage());
                dismiss();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                dismiss();
            }
        });

        // The context is cast to Activity here and in each show call, so this view must be placed
        // in an Activity.
        preLoadAdWorker = PreLoadManager.getInstance().fetchWorker((Activity) getContext(), adRequestBuilder.build());
        preLoadAdWorker.load();

        LogUtils2.logDebug(StringDecryptor.decrypt(""));
        // 投递超时任务
        ThreadUtils2.postToMainThreadDelayed(timeoutRunnable, 15000);
    }

    /**
     * Kept in one field so the same instance can be removed from the main-thread queue by
     * onAdLoaded and dismiss.
     */
    private final Runnable timeoutRunnable = this::onTimeout;

    private void onTimeout() {
        AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), 15000);
            SensorsAnalyticsHelper.trackEvent2(StringDecryptor.decrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every timeout destroys the ad, but the splash only closes when it was meant to show at
        // once or is already showing; otherwise the host keeps control.
        destroyAd();

        if (showOnLoad || isAdShowing) {
            dismiss();
        }
    }

    public void loadAdAndWait() {
        // Set before loadAd so onAdLoaded and onAdFailed see show-on-load mode.
        showOnLoad = true;
        loadAd();
    }

    /**
     * Debug builds end the splash at once without showing; otherwise the loaded worker is shown,
     * and isAdShowing lets a later timeout close it.
     */
    public void showAd() {
        if (AppInfoUtils.isDebugMode()) {
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            dismiss();
        } else {
            AnalyticsTracker.trackElapsedEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            preLoadAdWorker.show((Activity) getContext());
            isAdShowing = true;
        }
    }

    /**
     * The timeout is removed first so it cannot run after the splash ends, and the ad is destroyed
     * before the host is told; the worker reference is dropped afterwards.
     */
    private void dismiss() {
        removeProgressBar();
        ThreadUtils2.removeFromMainThread(timeoutRunnable);

        LogUtils2.logDebug(StringDecryptor.decrypt(""));
        destroyAd();
        if (finishCallback != null) {
            finishCallback.finishAd();
        }

        preLoadAdWorker = null;
        setVisibility(GONE);
    }

    private void removeProgressBar() {
        // The null check makes removal a one-time step, since both onAdLoaded and dismiss can call
        // it.
        if (progressBar != null) {
            LoadingProgressManager.getInstance().finish(progressBar);
            progressBar.setProgress(15000);
            progressBar = null;
        }
    }

    private void destroyAd() {
        // Skips workers already destroyed, so a timeout followed by dismiss does not destroy
        // twice.
        if (preLoadAdWorker != null && !preLoadAdWorker.isDestroy()) {
            preLoadAdWorker.destroy();
        }
    }


    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }
}
