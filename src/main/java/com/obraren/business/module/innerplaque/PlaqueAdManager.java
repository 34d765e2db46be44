/*
 * Schedules an interstitial for the home screen. startPlaque runs the shared CountdownTimer with
 * this object as listener, and a tick reporting zero seconds marks the ad due; the ad is shown
 * only through showIfDue, from showPlaque or onTabClicked, and only while the activity kept by
 * showPlaque is alive and not finishing. Showing clears due, and when the ad closes or fails to
 * show the listener preloads the next one through PreLoadManager, which clears due again.
 */
package com.obraren.business.module.innerplaque;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import java.lang.ref.WeakReference;

import unnamed.PreLoadConfig;
import unnamed.PreLoadManager;

/**
 * 首页插屏：首页在前台时倒计时（每轮 90 秒），一轮结束后下次切换 tab 或回到首页时展示
 */
public class PlaqueAdManager implements TickListener {
    public static final PlaqueAdManager instance = new PlaqueAdManager();

    private volatile boolean due;
    /**
     * Weak so this static singleton does not keep the activity alive; destroyPlaque drops the
     * reference altogether.
     */
    private WeakReference<Activity> activity;

    // 插屏广告位；关闭或展示失败后预加载下一个
    private final PreLoadConfig config = new PreLoadConfig.Builder()
            .setAdPosition(StringDecryptor.decrypt(""))
            .setAdListener(new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    preload();
                }

                @Override
                public void onAdShowFailed() {
                    preload();
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    preload();
                }
            }).build();

    public void preload() {
        due = false;
        // Needs an activity on top of the stack; with none, no preload is started.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            PreLoadManager.getInstance().preLoad(topActivity, config);
        }
    }

    public void initPlaque() {
        due = false;
    }

    public void startPlaque() {
        CountdownTimer.getInstance().start(this);
    }

    public void pausePlaque() {
        CountdownTimer.getInstance().pause();
    }

    public void resumePlaque() {
        CountdownTimer.getInstance().resume();
    }

    public void destroyPlaque() {
        CountdownTimer.getInstance().stop();
        activity = null;
    }

    public void showPlaque(Activity activity) {
        this.activity = new WeakReference<>(activity);
        showIfDue();
    }

    public void onTabClicked(int index) {
        showIfDue();
    }

    @Override
    public void onTick(long seconds) {
        // Only the tick at zero matters; earlier ticks of the countdown leave due unchanged.
        if (seconds == 0) {
            due = true;
        }
    }

    private void showIfDue() {
        Activity a = activity == null ? null : activity.get();
        if (due && a != null && !a.isFinishing()) {
            // Cleared before showing so a second tab click during the show cannot fetch another
            // ad.
            due = false;
            PreLoadManager.getInstance().fetchWorker(a, config).show(a);
        }
    }
}
