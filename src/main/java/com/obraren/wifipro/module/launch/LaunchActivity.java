/*
 * Runs the launch screen. After the audit request it starts sync and reads a stored flag to decide
 * whether a splash ad is needed. It then either shows the ad in the StartupView or goes through
 * the new-user wallpaper step to MainActivity. The splash decision in observedSplash and the
 * permission step in goAfterPermission can finish in either order, so isCheckSplashFinish and
 * iSWaitingSplashAb let whichever comes second call startCheckSplash. Results come back through
 * finishAd, onFinish and onFinishSetWallPaper, and the paths that reach gotoMainPage open the main
 * page and finish this activity.
 */
package com.obraren.wifipro.module.launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.application.functions.sync.SyncStarter;
import com.wellarix.server.ctschop.R;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.business.module.innerplaque.PlaqueAdManager;
import com.obraren.business.service.newuser.INewUserService;
import com.obraren.business.service.newuser.NewUserListener;
import com.obraren.business.service.newuser.NewUserProcess;
import com.obraren.business.wifi.WiFiManagement;
import com.obraren.main.MainActivity;
import com.obraren.tool.launch.BaseLaunchActivity;
import com.obraren.toolutil.log.Logger;
import com.obraren.toolutil.log.SDKLogcatUtil;
import com.obraren.wifipro.module.launch.widgets.StartupView;
import com.obraren.wifipro.sdk.SdkManager;
import com.obraren.wifipro.sdk.type.SdkType;

import unnamed.AppConfigFlags;
import unnamed.AppInfoUtils;
import unnamed.FlagSwitches;
import unnamed.MmkvStore;
import unnamed.PaperServiceProxy;
import unnamed.StatusBarConfig;

@Route(path = "/app/LaunchActivity")
public class LaunchActivity extends BaseLaunchActivity implements StartupView.FinishCallback, NewUserListener {
    /**
     * Set in observedSplash from the stored flag; startCheckSplash uses it to choose between
     * showing the ad and going straight to the pre-process step.
     */
    private boolean needSplash;
    private StartupView startupView;
    private boolean isCheckSplashFinish = false; // 闪屏实验是否拉取完毕
    /**
     * Set by goAfterPermission when it runs before observedSplash; observedSplash then calls
     * startCheckSplash itself.
     */
    private boolean iSWaitingSplashAb = false; // 闪屏实验是否请求

    private LaunchViewModel mLaunchViewModel;


    private INewUserService mNewUserProcess;
    final String TAG  = StringDecryptor.decrypt("");

    /**
     * Forwards straight to goAfterPermission, so the non-reviewing path reaches the same splash
     * check as the reviewing one.
     */
    private void checkOtherPermissionIfNecessary() {
        goAfterPermission();
    }

    /**
     * Falls back to gotoMainPage when no new-user service is present; otherwise the wallpaper
     * result arrives later through onFinishSetWallPaper.
     */
    private void checkPreProcess() {
        if (mNewUserProcess != null) {
            mNewUserProcess.checkWallPaper(this);
        } else {
            gotoMainPage();
        }
    }

    @Override
    protected void doSomethingAfterAuditRequest(boolean isReviewing) {
        SyncStarter.start(
                LaunchActivity.this,
                AppConfigFlags.getCachedValue(),
                AppConfigFlags.isCachedSwitchOn()
        );
        // observedSplash runs before either branch reaches goAfterPermission, so on this path
        // isCheckSplashFinish is already true when it is checked.
        observedSplash();
        // Outside review mode, interstitial and video ads are preloaded so they are ready after
        // the splash; review mode skips these preloads.
        if (!isReviewing) {
            if (mNewUserProcess != null) {
                mNewUserProcess.preLoadPlaqueAfterSplash();
            }
                PlaqueAdManager.instance.preload();
                FreeVideoShowManager.getInstance().preload();
                checkOtherPermissionIfNecessary();

        } else {
            goAfterPermission();
        }
    }

    @Override
    protected void loadAd() {
    }

    private void observedSplash() {
        MmkvStore.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);
        // A missing value reads as true, so needSplash is false unless the stored flag was written
        // as false; only then does the ad start loading here, to be shown later by
        // startCheckSplash.
        needSplash = !MmkvStore.getInstance().getBoolean3(StringDecryptor.decrypt(""), true);
        if (needSplash) {
            Logger.error(TAG, StringDecryptor.decrypt(""));
            startupView.loadAd();
        } else {
            Logger.error(TAG, StringDecryptor.decrypt(""));
            MmkvStore.getInstance().putBoolean2(StringDecryptor.decrypt(""), false);
        }
        // The decision is marked done before the wait flag is checked, so an earlier
        // goAfterPermission call is resumed here.
        isCheckSplashFinish = true;
        if(iSWaitingSplashAb){
            startCheckSplash();
        }
    }

    private void startCheckSplash() {
        // Without a splash the flow goes directly to checkPreProcess; with one, showAd plays the
        // loaded ad and StartupView calls finishAd when it ends, which also leads to
        // checkPreProcess.
        if (!needSplash) {
            checkPreProcess();
        } else {
            FlagSwitches.enableFlagThree();

            startupView.showAd();
            FreeVideoShowManager.getInstance().onSplashShow(getIntent());
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.Companion.getInstance().initSdkType(SdkType.NOAH_LAUNCH, getApplication());
        StatusBarConfig.apply(this, true, 0, 0);
        setContentView(R.layout.pzlp);
        mLaunchViewModel = new ViewModelProvider(this).get(LaunchViewModel.class);

        // The service gets its listeners for new-user events and wallpaper results before
        // checkPrivacy runs.
        mNewUserProcess = NewUserProcess.getNewUserService();
        mNewUserProcess.observeNewUser(this);
        mNewUserProcess.registerWallPaperResult(this);
        FlagSwitches.enableFlagTwo();

        startupView = findViewById(R.id.pz7hgy);
        // Routes the end of the splash ad into finishAd.
        startupView.setFinishCallback(this);
        checkPrivacy();
        FreeVideoShowManager.getInstance().handleIntent(getIntent());

        PaperServiceProxy.setLogEnable(SDKLogcatUtil.isLogEnabled());
        PaperServiceProxy.setLogFileEnable(SDKLogcatUtil.isLogEnabled());
    }

    /**
     * 权限通过后，调用此方法进行后续操作.
     * 1) 如果是DEBUG模式则直接进入Main页面.
     * 2) 否则闪屏检查完成时调用{@link #startCheckSplash}，未完成时先标记等待
     */
    private void goAfterPermission() {
        // Debug builds skip the splash entirely.
        if(AppInfoUtils.isDebugMode()) {
            gotoMainPage();
        } else {
            if (isCheckSplashFinish) {
                startCheckSplash();
            } else {
                iSWaitingSplashAb = true;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition after every finish, including
        // the one in gotoMainPage.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finishAd() {
        checkPreProcess();
    }


    public void gotoMainPage() {
        WiFiManagement.Companion.getInstance().resumePendingScan();
        Intent intent = new Intent(this, MainActivity.class);
        // Copies all extras of the launch intent so MainActivity receives the same parameters.
        intent.putExtras(getIntent());

        // 按启动参数决定是否以新任务栈打开主页
        if (getIntent() != null && getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            Logger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // With this extra set, the main page starts in a fresh task and any existing task is
            // cleared, so back does not return to older screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        this.finish();
    }



    @Override
    public void onFinish(boolean isAdLoaded) {
        // Only a loaded ad sets the flag and stores a true value; either way the user goes on to
        // the main page.
        if (isAdLoaded) {
            FlagSwitches.enableFlagOne();
            MmkvStore.getInstance().getDefaultStore().putBoolean(StringDecryptor.decrypt(""), true);
        }
        gotoMainPage();
    }

    @Override
    public void onFinishSetWallPaper(boolean isSuccess) {
        mNewUserProcess.showSplash();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls in onResume and gotoMainPage see
        // the newest extras.
        setIntent(intent);
        FreeVideoShowManager.getInstance().handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FreeVideoShowManager.getInstance().onLaunchResume(getIntent());
    }

}
