/*
 * Routed screen with a close button and a clean-up button. Tapping clean-up hides the button area
 * and lays a full-screen CleanUpView over the window. The view reports completion to this
 * activity, which implements its listener. onFinish then removes the overlay, recolors the main
 * container and shows the result view with a title. Each click handler also reports the click to
 * the analytics helper after acting.
 */
package com.obraren.fakepage.cleanup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.activity.BaseBindActivity;
import com.obraren.app.StringDecryptor;
import com.obraren.page.databinding.ActivityCleanUpBinding;

/**
 * 清理界面
 */
@Route(path = "/wifi/CleanUpActivity")
public class CleanUpActivity extends BaseBindActivity<ActivityCleanUpBinding> implements CleanUpView.OnFinishListener {

    /**
     * Kept so onFinish removes the same overlay that startScan added.
     */
    private CleanUpView mCleanUpView;


    @Override
    protected View getTopEmptySpace() {
        return binding.topEmptySpace;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding.close.setOnClickListener(this::onCloseClicked);
        binding.cleanUpBtn.setOnClickListener(this::onCleanClicked);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCleanClicked(View view) {
        startScan();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void startScan() {
        binding.cleanUpFl.setVisibility(View.INVISIBLE);

        // Adding to the window's root view puts the overlay above all of the activity's own
        // content.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();

        // Passing the activity as context lets the view take it as its finish listener.
        mCleanUpView = new CleanUpView(this);
        // Both dimensions match the parent, so the overlay covers the whole window.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(mCleanUpView, layoutParams);
    }

    @Override
    public void onFinish() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        // The overlay is removed before the result is shown, so the result view is not hidden
        // behind it.
        rootView.removeView(mCleanUpView);

        binding.mainContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        binding.wifiBoostResultView.setVisibility(View.VISIBLE);
        // showResult receives this activity before the title is set on the result view.
        binding.wifiBoostResultView.showResult(this);
        binding.wifiBoostResultView.setTitle(StringDecryptor.decrypt(""));
    }

    @Override
    protected ActivityCleanUpBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityCleanUpBinding.inflate(inflater);
    }
}
