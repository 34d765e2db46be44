/*
 * Drives a three-stage screen held in one binding: a ready view, a detecting view and a finish
 * view. Tapping start checks for a Wi-Fi connection and shows a toast if there is none. Otherwise
 * it replaces the ready view with the detecting view. When the detecting view reports completion
 * through OnFinishListener, the detecting view is replaced by the finish view.
 */
package com.obraren.fakepage.preventrubnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.activity.BaseBindActivity;
import com.obraren.app.StringDecryptor;
import com.obraren.fakepage.preventrubnet.view.DetectRubNetFinishView;
import com.obraren.fakepage.preventrubnet.view.DetectingRubNetFinishView;
import com.obraren.page.databinding.ActivityPreventRubnetBinding;

import unnamed.ToastHelper;
import unnamed.WifiConnectManager;

@Route(path = "/wifi/PreventRubNetActivity")
public class PreventRubNetActivity extends BaseBindActivity<ActivityPreventRubnetBinding> implements DetectingRubNetFinishView.OnFinishListener , DetectRubNetFinishView.OnChangeDeviceInfoListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // All callbacks are registered here, so they exist before the user can tap start or the
        // detecting view can report finish.
        binding.baseTitleBar.setOnBackClickListener(v -> onBackClick(v));
        binding.readyDetectRubnet.setOnClickStartDetect(v -> onStartDetectClick(v));
        binding.detectingRubnet.registerFinishListener(this);
        binding.detectRubnetFinish.registerChangeDeviceInfo(this);
    }

    @Override
    protected void initData() {

    }
    @SensorsDataInstrumented
    private void onBackClick(View view){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void onStartDetectClick(View view){
        // Without Wi-Fi the ready view stays visible and only a toast appears, so the user can tap
        // again.
        if (!WifiConnectManager.isWifiConnected(this)){
            ToastHelper.show(this, StringDecryptor.decrypt(""));
        }else {
            startDetectingMode();
        }
        // Tracking runs after the click's own work, whether or not detection started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * The ready view is already gone here, because startDetectingMode hid it before detection
     * began.
     */
    private void showDetectFinishMode(){
        binding.detectingRubnet.setVisibility(View.GONE);
        binding.detectRubnetFinish.setVisibility(View.VISIBLE);
    }

    private void startDetectingMode(){
        binding.detectingRubnet.setVisibility(View.VISIBLE);
        binding.readyDetectRubnet.setVisibility(View.GONE);
    }

    @Override
    protected ActivityPreventRubnetBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityPreventRubnetBinding.inflate(inflater);
    }

    @Override
    public void onFinish() {
        showDetectFinishMode();
    }

    @Override
    public void onChange() {

    }
}
