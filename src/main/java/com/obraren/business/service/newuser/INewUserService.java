/*
 * Drives the first-run flow after the splash screen and reports its end through NewUserListener.
 * checkWallPaper picks a path: a free-WiFi launch extra finishes at once, a non-release build
 * finishes at once, and a release build shows the plaque ad preloaded by preLoadPlaqueAfterSplash
 * or goes straight to finishPlaqueAfterSplash. When the plaque ad closes or fails to show,
 * onFinish lands in finishPlaqueAfterSplash, which for new users stores two flags and opens the
 * speed-up page while preloading an interstitial. An event-bus result from that page decides
 * whether the interstitial is shown before onFinish(isNewUser) is called, so observeNewUser must
 * run first.
 */
package com.obraren.business.service.newuser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.business.module.freewifi.FreeWiFiTipManager;
import com.obraren.business.module.wallpaper.WallpaperHelper;
import com.obraren.business.wifi.WiFiManagement;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.toolutil.ResourceUtil;
import com.obraren.toolutil.log.Logger;

import unnamed.ActivityCallback;
import unnamed.PreLoadConfig;
import unnamed.AppConfig;
import unnamed.AppConfigFlags;
import unnamed.AppInfoUtils;
import unnamed.CommerceService;
import unnamed.FlagReporter;
import unnamed.FlagSwitches;
import unnamed.MmkvStore;
import unnamed.PreLoadManager;
import unnamed.SensorsTracker;
import unnamed.ServiceRegistry;

public abstract class INewUserService implements ActivityCallback, ActivityResultCallback<ActivityResult>, PlaqueAfterSplashService.AfterSplashListener {
    /**
     * 是否是新用户，默认新用户
     */
    protected boolean isNewUser = !NewUserStore.isNewUser();

    /**
     * 新用户流程的回调监听
     */
    protected NewUserListener mNewUserListener;

    /**
     * 壁纸结果回调
     */
    protected ActivityResultLauncher<Intent> mWallpaperLauncher;

    /**
     * 加速页面后的插屏广告
     */
    private PreLoadAdWorker mInteractionAdWorker;

    /**
     * 开屏后的弹窗广告
     */
    private PlaqueAfterSplashService mPlaqueAfterSplash;

    /**
     * Lifecycle that scopes the event-bus observer in observeSpeedUpFinish; checkWallPaper or
     * showSpeedUpPage sets it, and that must happen before startSpeedUpPage observes.
     */
    private LifecycleOwner owner;

    @Override
    public void init(Application application) {
    }

    /**
     * Ends the plaque-ad stage: a new user gets two stored booleans set to true and moves on to
     * the speed-up page, while an existing user finishes with false right away.
     */
    private void finishPlaqueAfterSplash() {
        if (isNewUser) {
            MmkvStore.getInstance().getDefaultStore().putBoolean(StringDecryptor.decrypt(""), true);
            MmkvStore.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);
            startSpeedUpPage();
        } else if (mNewUserListener != null) {
            mNewUserListener.onFinish(false);
        }
    }

    /**
     * True only on Xiaomi ROMs at API 27 or 28; getWallResourceId uses it to choose which resource
     * lookup runs.
     */
    private boolean isSpecialMiUi() {

        return RomUtils.isXiaomi() && (Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 28);
    }

    private void handleSpeedUpResult(String value) {
        // A value equal to the decrypted key means the preloaded interstitial should be shown; any
        // other value ends the flow without an ad.
        if (StringDecryptor.decrypt("").equals(value)) {
            showNewUserInterstitial();
        } else {
            // 回调完成
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
        }
    }

    private void observeSpeedUpFinish() {
        // The observer is tied to owner's lifecycle, so owner must already be set when this runs.
        EventBus2.observe(StringDecryptor.decrypt(""), owner, value -> handleSpeedUpResult(value));
    }

    private void setWallpaper() {
        // Without a registered launcher the wallpaper result can never arrive, so the flow ends
        // here instead.
        if (mWallpaperLauncher == null) {
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
            return;
        }
        Intent intent = WallpaperHelper.getInstance().createWallpaperIntent();
        // The result comes back through onActivityResult, because this instance was registered as
        // the callback.
        mWallpaperLauncher.launch(intent);

        SensorsTracker.trackOtherSinglePropertyEvent();
    }

    private boolean needWallPaper() {
        return false;
    }

    /**
     * Returns true only when the intent carries the free-WiFi extra as true,
     * AppConfig.needFreeVideo is set and AppConfigFlags reports the config disabled; for example
     * extra true with needFreeVideo false gives false, and a null intent gives false.
     */
    protected boolean checkOutsideFreeWiFi(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean outsideFreeWiFi = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
        Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + outsideFreeWiFi);
        outsideFreeWiFi = AppConfig.needFreeVideo && outsideFreeWiFi;
        if (AppConfigFlags.isConfigEnabled()){
            return false;
        }
        return outsideFreeWiFi;
    }

    /**
     * 注册壁纸设置结果回调
     *
     * @param caller 调用方
     */
    public void registerWallPaperResult(ActivityResultCaller caller) {
        // Must be called while the caller can still register for results, that is before it is
        // started, and before setWallpaper runs.
        mWallpaperLauncher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    /**
     * 显示开屏后的弹窗广告
     */
    public void showSplash() {
        // If preLoadPlaqueAfterSplash was never called, the ad stage is skipped and the flow moves
        // on as if the ad had closed.
        if (mPlaqueAfterSplash != null) {
            mPlaqueAfterSplash.showPlaque();
        } else {
            finishPlaqueAfterSplash();
        }
    }

    /**
     * 预加载开屏后的插屏广告
     */
    public void preLoadPlaqueAfterSplash() {
        mPlaqueAfterSplash = new PlaqueAfterSplashService();
        // Passing this as the AfterSplashListener makes a closed or unshown ad end in onFinish
        // below.
        mPlaqueAfterSplash.loadPlaque(this);

    }

    /**
     * 检查壁纸
     */
    public void checkWallPaper(LifecycleOwner owner) {
        this.owner = owner;
        // The cast requires owner to be an Activity; its launch intent decides the free-WiFi
        // shortcut.
        if (checkOutsideFreeWiFi(((Activity) owner).getIntent())) {
            // Free-WiFi launches resume the pending WiFi scan and skip both the ads and the
            // wallpaper step.
            WiFiManagement.Companion.getInstance().resumePendingScan();
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
        } else if (needWallPaper()) {
            setWallpaper();
        } else {
            // Non-release builds end the flow here with no plaque ad.
            if (!AppInfoUtils.isReleaseBuild()) {
                if (mNewUserListener != null) {
                    mNewUserListener.onFinish(isNewUser);
                }
            } else {
                if (mPlaqueAfterSplash != null) {
                    mPlaqueAfterSplash.showPlaque();
                } else {
                    finishPlaqueAfterSplash();
                }
            }
        }
    }

    /**
     * view 观察者
     *
     * @param listener 回调
     */
    public void observeNewUser(NewUserListener listener) {
        mNewUserListener = listener;
    }

    public Integer getWallResourceId() {
        if (isSpecialMiUi()) {
            return ResourceUtil.getResourceId(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
        } else {
            return ResourceUtil.getResourceId(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
        }
    }

    /**
     * 预加载加速页面后的插屏广告
     *
     * @param isTodayFirst 为 true 时使用另一个广告位
     */
    protected void preloadNewUserInterstitial(boolean isTodayFirst) {
        // The ad position depends on NewUserStore, and isTodayFirst replaces it with another one;
        // showSpeedUpPage passes true and startSpeedUpPage passes false.
        String adCode = StringDecryptor.decrypt(!NewUserStore.isNewUser() ? "" : "");
        if (isTodayFirst) {
            adCode = StringDecryptor.decrypt("");
        }
        final PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(adCode);
        builder.setAdListener(new SimpleAdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mNewUserListener != null) {
                    mNewUserListener.onFinish(isNewUser);
                }
                SensorsTracker.trackFlagEvent();
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdShowFailed(final ErrorInfo info) {
                // A show failure ends the flow the same way as a close; onAdFailed only calls
                // super, so a failed load reports nothing by itself.
                super.onAdShowFailed(info);

                if (mNewUserListener != null) {
                    mNewUserListener.onFinish(isNewUser);
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                SensorsTracker.trackOtherFlagEvent();
            }
        });
        final PreLoadConfig adConfig = builder.build();
        // The worker is bound to whichever activity is on top at this moment and starts loading at
        // once, so showNewUserInterstitial can show it later.
        mInteractionAdWorker = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), adConfig);
        mInteractionAdWorker.load();
    }

    /**
     * 显示加速页面后的插屏广告
     */
    protected void showNewUserInterstitial() {
        // Without a preloaded worker the flow ends directly with onFinish.
        if (mInteractionAdWorker != null) {
            mInteractionAdWorker.show(ActivityUtils.getTopActivity());
        } else {
            if (mNewUserListener != null) {
                mNewUserListener.onFinish(isNewUser);
            }
        }
    }

    /**
     * 启动加速页面
     */
    protected void startSpeedUpPage() {
        // Registers the result observer before launching the page; the interstitial is then
        // preloaded while the page runs.
        observeSpeedUpFinish();
        ServiceRegistry.getService(CommerceService.class).launchARouterShellActivity(StringDecryptor.decrypt(""));
        preloadNewUserInterstitial(false);
        FlagSwitches.enableFlagFour();
    }

    /**
     * 显示加速页面
     */
    public void showSpeedUpPage(Context context, LifecycleOwner owner) {
        this.owner = owner;
        try {
            observeSpeedUpFinish();
            // The page class is resolved by decrypted name at run time, so a missing class ends in
            // the catch without starting the page, preloading or setting the flag.
            Intent intent = new Intent(context, Class.forName(StringDecryptor.decrypt("")));
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), true);
            context.startActivity(intent);
            preloadNewUserInterstitial(true);
            FlagSwitches.enableFlagFour();
        } catch (ClassNotFoundException e) {
            // 找不到页面类时忽略
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {

        // Success is judged by whether the wallpaper service is active afterwards, not by the
        // result code, and the same boolean is tracked, stored and reported.
        boolean serviceActive = WallpaperHelper.isServiceActive(AppInfoUtils.getApplication());
        if (serviceActive) {
            SensorsTracker.trackOtherTwoPropertyEvent();
            FlagSwitches.setFlagValue(true);
            FlagReporter.sendFlag(true);
        } else {
            SensorsTracker.trackTwoPropertyEvent();
            FlagSwitches.setFlagValue(false);
            FlagReporter.sendFlag(false);
        }

        // mNewUserListener must be set by observeNewUser before the wallpaper result arrives.
        mNewUserListener.onFinishSetWallPaper(serviceActive);
    }

    /**
     * 根据开关显示提示弹窗
     */
    public void onShowNewUserPop(@NonNull Intent intent) {
        // The tip dialog shows only when the stored boolean is true; a missing value counts as
        // false.
        boolean isShowNewUserTip = MmkvStore.getInstance().getBoolean3(StringDecryptor.decrypt(""), false);
        if (isShowNewUserTip) {
            FreeWiFiTipManager.getInstance().showTipDialogForActivity(ActivityUtils.getTopActivity());
        }
    }

    /**
     * 返回键是否已被处理
     */
    public boolean onBackPressed() {
        // Returning false leaves back presses to the caller.
        return false;
    }


    @Override
    public void onFinish() {
        // PlaqueAfterSplashService calls this when its ad closes or fails to show.
        finishPlaqueAfterSplash();
    }
}
