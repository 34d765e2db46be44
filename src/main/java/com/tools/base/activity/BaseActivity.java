/*
 * Base for plain AppCompat screens. It adjusts font scaling on resources, injects ARouter
 * arguments on create and on each new intent, and sets the status bar icon style. It also lets the
 * current fragment consume back presses and owns one lazily created loading dialog. Subclasses
 * tune this by overriding fontAdaptation, isNeedTranslateBar and initBeforeContentView.
 */
package com.tools.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tools.base.dialog.BaseLoadingDialog;
import com.obraren.tool.base.fragment.AbstractFragment;
import com.obraren.tool.statistics.internal.crashreport.MemoryStatsCollector;
import com.obraren.tool.utils.StatusBarUtils;

import unnamed.DisplayInfoHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected Fragment mCurrentFragment;
    protected Dialog loadingDialog;

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the font adaptation is applied or reset each time; a
        // subclass returning false from fontAdaptation gets defaults restored.
        if (fontAdaptation()) {
            DisplayInfoHelper displayInfoHelper = DisplayInfoHelper.getInstance();
            Resources resources = super.getResources();
            displayInfoHelper.applyFontAdaptation(resources);
            return resources;
        } else {
            DisplayInfoHelper displayInfoHelper = DisplayInfoHelper.getInstance();
            Resources resources = super.getResources();
            displayInfoHelper.restoreDefault(resources);
            return resources;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hook runs before super.onCreate, so setup that must come before window or content
        // creation belongs there.
        initBeforeContentView();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Light status bar icons are requested only when the bar is not translucent; with the
        // default true, this passes false.
        StatusBarUtils.setLightStatusBar(this, !isNeedTranslateBar());
    }

    protected boolean fontAdaptation() {
        return true;
    }

    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        MemoryStatsCollector.fixInputMethodLeak(this);
        super.onDestroy();
        // The dialog is dismissed and dropped once the activity is destroyed, and
        // showLoadingDialog refuses to recreate it afterwards.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void hideLoadingDialog() {
        if (isLoadingDialogShow()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // An AbstractFragment that returns true from its own onBackPressed consumes the press;
        // otherwise normal back handling runs.
        if ((mCurrentFragment != null) && (mCurrentFragment instanceof AbstractFragment) && (((AbstractFragment) mCurrentFragment).onBackPressed())) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 加载显示dialog
     */
    public void showLoadingDialog() {
        // Showing on a finishing or destroyed activity is skipped. The dialog is created once,
        // reused, and never shown twice.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new BaseLoadingDialog(this);
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    /**
     * 设置dialog的提示语
     *
     * @param message 提示语
     */
    protected void setDialogMessage(String message) {
        // Creates the dialog if needed without showing it, so the message is in place for the next
        // showLoadingDialog.
        if (loadingDialog == null) {
            loadingDialog = new BaseLoadingDialog(this);
        }
        if (loadingDialog instanceof BaseLoadingDialog) {
            ((BaseLoadingDialog) loadingDialog).setMessage(message);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced before injection, so ARouter fields take their values from
        // the new intent.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    protected void initBeforeContentView() {

    }
}
