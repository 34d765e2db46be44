/*
 * ViewBinding-based counterpart of BaseActivity, sharing its font adaptation, back-press handling
 * and new-intent injection. On create it may turn off light status bar icons. Then, unless the top
 * activity is fullscreen, it sizes a subclass-supplied spacer view to the status bar height.
 */
package com.tools.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.tool.base.fragment.AbstractFragment;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.statistics.internal.crashreport.MemoryStatsCollector;
import com.obraren.tool.utils.StatusBarUtils;

import unnamed.DisplayInfoHelper;
import unnamed.StatusBarHelper;

public abstract class BaseBindActivity<VB extends ViewBinding> extends AbstractActivity<VB> {

    protected Fragment mCurrentFragment;

    @Override
    public Resources getResources() {
        // Runs on each resource lookup; returning false from fontAdaptation restores default
        // resource settings instead of adapting them.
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
        // Runs before super.onCreate, as in BaseActivity, so it precedes window and binding setup.
        initBeforeContentView();
        super.onCreate(savedInstanceState);
        // The style is changed only when isNeedTranslateBar is true; otherwise it is left
        // untouched, whereas BaseActivity always sets it.
        if (isNeedTranslateBar()) {
            StatusBarUtils.setLightStatusBar(this, false);
        }
        setDefaultTopMargin();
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
    }

    private void setDefaultTopMargin() {
        // Reads FLAG_FULLSCREEN from the current top activity's window; when it is set, no status
        // bar space is reserved.
        boolean isFullScreen = (ActivityUtils.getTopActivity().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (isFullScreen) {
            return;
        }
        if (getTopEmptySpace() == null) {
            return;
        }
        // Writes the height into the spacer's existing layout params, so the spacer must already
        // have them.
        getTopEmptySpace().getLayoutParams().height = StatusBarHelper.getStatusBarHeight(this);
    }

    /**
     * Null by default, which skips the spacer sizing; subclasses return their top spacer view.
     */
    protected View getTopEmptySpace() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // An AbstractFragment that returns true from its own onBackPressed consumes the press.
        if ((mCurrentFragment != null) && (mCurrentFragment instanceof AbstractFragment) && (((AbstractFragment) mCurrentFragment).onBackPressed())) {
            return;
        }
        super.onBackPressed();
    }

    protected void initBeforeContentView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before injection, so ARouter fields come from the new intent.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

}
