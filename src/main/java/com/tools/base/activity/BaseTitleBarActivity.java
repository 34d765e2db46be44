/*
 * Base screen that wraps subclass content in a shared layout with a title bar. onCreate applies
 * status bar colors and inflates the base layout. It then builds the title area and inflates
 * layoutResID into the main frame before calling initView, so views from both layouts exist when
 * initView runs. A subclass either supplies TitleBarOptions for the built-in bar or returns a
 * custom title layout from titleBarResID.
 */
package com.tools.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.R;
import com.tools.base.view.BaseCustomTitleBar;

import unnamed.StatusBarConfig;
import unnamed.StatusBarUtils;

/**
 * <p> 基础Activity </p>
 */

public abstract class BaseTitleBarActivity extends BaseActivity {

    protected static final int NONE_EXTRA_TITLE = -1;

    protected FrameLayout baseContentMain;
    protected BaseCustomTitleBar titleBar;
    protected ViewGroup mExtraTitleBar; //扩展标题控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int backgroundColor = getResources().getColor(statusBarMColor());
        int statusBarColor = getResources().getColor(statusBarColor());
        // When the bar is translucent, the status bar gets statusBarColor; otherwise it takes the
        // same color as the background from statusBarMColor.
        StatusBarConfig.apply(
                this,
                isNeedTranslateBar(),
                backgroundColor,
                isNeedTranslateBar() ? statusBarColor : backgroundColor);
        // This layout supplies base_title_bar, title_bar_container and base_fl_main, which
        // initBaseView looks up next.
        setContentView(R.layout.activity_base_title_layout);
        StatusBarUtils.setContentFitsSystemWindows(this, isFitsSystemWindows());

        initBaseView();
        initView();
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * 初始化标题及主布局
     */
    private void initBaseView() {
        titleBar = findViewById(R.id.base_title_bar);
        // With the default -1, the built-in bar is filled from the options, or hidden when they
        // are null. Any other value is used as a layout id inflated into the extra container.
        if (NONE_EXTRA_TITLE == titleBarResID()) {
            final TitleBarOptions titleBarOptions = titleBarOptions();
            if (titleBarOptions != null) {
                initBaseTitleBar(titleBar, titleBarOptions);
            }else {
                titleBar.setVisibility(View.GONE);
            }
        } else {
            titleBar.setVisibility(View.GONE);
            mExtraTitleBar = findViewById(R.id.title_bar_container);
            mExtraTitleBar.setVisibility(View.VISIBLE);
            View.inflate(this, titleBarResID(), mExtraTitleBar);
        }

        baseContentMain = findViewById(R.id.base_fl_main);
        baseContentMain.setBackgroundResource(backgroundColor());
        // Subclass content is inflated into base_fl_main after its background is set.
        View.inflate(this, layoutResID(), baseContentMain);
    }

    /**
     * 名称描述:标题栏上不同的内容
     * 初始化不同的标题栏上的内容(只针对BaseCustomTitleBar)
     */
    private void initBaseTitleBar(BaseCustomTitleBar titleBar, TitleBarOptions titleBarOptions) {
        titleBar.setTitleText(titleBarOptions.title);
        titleBar.setVisibility(View.VISIBLE);
        // Back clicks go through onBackPressed, so fragment back handling from BaseActivity
        // applies, and the click is then tracked.
        titleBar.getBackImage().setOnClickListener(this::onBackClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected @ColorRes
    int backgroundColor() {
        return R.color.color_white;
    }

    protected @ColorRes
    int statusBarColor() {
        return R.color.color_33000000;
    }

    protected @ColorRes
    int statusBarMColor() {
        return R.color.color_white;
    }

    public void setTitleText(String text) {
        // Ignores null text, and ignores calls made before initBaseView has found the title bar.
        if (text != null & titleBar != null) {
            titleBar.setTitleText(text);
        }
    }

    /**
     * Returning NONE_EXTRA_TITLE keeps the built-in bar; a layout id replaces it.
     */
    protected int titleBarResID() {
        return NONE_EXTRA_TITLE;
    }

    @Nullable
    protected abstract TitleBarOptions titleBarOptions();

    protected abstract void initView();

    /**
     * @return R.layout.xxx.
     */
    protected abstract int layoutResID();

}
