/*
 * Main tab screen that combines a Wi-Fi status panel, a network speed test dial and a QR-code scan
 * entry. Wi-Fi state is read on lazy init and mapped to an IWiFiState value. refreshWiFiState then
 * renders it into the title, icon, connect button and shared list container. The speed-test button
 * toggles on its own label text: startSpeedTest builds a fresh SpeedTestManager whose callbacks
 * feed formatSpeed, and stopSpeedTest and onDestroyView halt it. QR scans are launched through the
 * base class's result launcher and come back in onActivityResult.
 */
package com.obraren.secondsenjoy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.business.fakepage.AbstractFirstFragment;
import com.obraren.business.fakepage.wifi.BaseWiFiListContainer;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.tools.qrcode.QrCodeScanHelper;
import com.obraren.business.wifi.WiFiScanManager;
import com.obraren.business.wifi.state.IWiFiState;
import com.obraren.secondsenjoy.databinding.FragmentSecondsEnjoyMainBinding;

import java.util.List;

import unnamed.SpeedTestManager;
import unnamed.WifiConnectManager;
import unnamed.WifiInfoItem;

@Route(path = "/secondsenjoy/fake/SecondsEnjoyMainFragment")
public class MainFragment extends AbstractFirstFragment<FragmentSecondsEnjoyMainBinding> implements View.OnClickListener {

    /**
     * Button labels; onClick compares the current label against these to decide whether a click
     * starts or stops a test.
     */
    private static final String START = StringDecryptor.decrypt("");
    private static final String STOP = StringDecryptor.decrypt("");
    private static final String AGAIN = StringDecryptor.decrypt("");
    /**
     * Assigned in initView; changeBottomError and showWiFiInfo rely on it being set before they
     * run.
     */
    private BaseWiFiListContainer mBaseWiFiListContainer;

    @DrawableRes
    private final int disResId = R.drawable.icon_wifi_no_connect;

    @DrawableRes
    private final int connectResId = R.drawable.icon_wifi_connected;


    /**
     * The current test, if any; it is replaced on each start and stopped on stop or view
     * destruction.
     */
    private SpeedTestManager mSpeedManager;


    @Override
    protected void initData() {

    }

    /**
     * true shows the network list; false swaps in the empty panel with the given state and a fixed
     * button background.
     */
    private void changeBottomError(boolean isListShow, IWiFiState iWiFiState) {
        if (isListShow) {
            mBaseWiFiListContainer.showWiFiList();
        } else {
            mBaseWiFiListContainer.showNoWiFiPanel();
            mBaseWiFiListContainer.showWiFiState(iWiFiState);
            mBaseWiFiListContainer.setButtonBackground(R.drawable.bg_4a9cf7_cnr_30);
        }
    }


    /**
     * When both values are -1 the dial resets. Otherwise only downSpeed drives the dial: multiply
     * by 8, then integer-divide by 1024 and then by 128. For example, 1,048,576 becomes 8,388,608,
     * then 8192, then 64. upSpeed is not used in that branch.
     */
    private void formatSpeed(long downSpeed, long upSpeed) {
        if (downSpeed == -1 && upSpeed == -1) {
            binding.testView.reset();
        } else {

            long speed = (downSpeed * 8) / 1024 / 128;

            Log.e(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + speed);

            binding.testView.setPercent(speed);
        }
    }


    /**
     * With location permission, whether Wi-Fi is connected picks between the two OPEN states.
     * Without it, Wi-Fi being off gives NO_OPEN_WIFI and otherwise OPEN_WIFI_WITHOUT_LOCATION, so
     * the connection is checked only when the permission is held.
     */
    private void initWiFiTopView() {
        if (PermissionHelper.hasLocationPermission()) {
            if (WifiConnectManager.isWifiConnected(getContext())) {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITH_LINK);
            } else {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LINK);
            }
        } else {
            if (!WifiConnectManager.isWifiEnabled(getContext())) {
                refreshWiFiState(IWiFiState.NO_OPEN_WIFI);
            } else {
                refreshWiFiState(IWiFiState.OPEN_WIFI_WITHOUT_LOCATION);
            }
        }
    }

    //开始 测试网速
    private void startSpeedTest() {
        // Stops any previous manager first so two tests never feed the dial at once.
        if (mSpeedManager != null) {
            mSpeedManager.stop();
        }

        // Setting the label to STOP makes the next click go to stopSpeedTest.
        binding.tvSpeedTest.setText(STOP);
        binding.tvSpeedTest.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
        binding.tvSpeedTest.setBackgroundResource(R.drawable.stroke_ffffff_cnr_24);
        SpeedTestManager.SpeedTestBuilder builder = new SpeedTestManager.SpeedTestBuilder();
        builder.setListener(new SpeedTestManager.SpeedTestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(long downSpeed, long upSpeed) {
                //最后回调格式化一次
                formatSpeed(downSpeed, upSpeed);
                // After the final reading the label changes to a decrypted text. onClick starts a
                // new test only if that text equals START or AGAIN.
                binding.tvSpeedTest.setText(StringDecryptor.decrypt(""));
                binding.tvSpeedTest.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
                binding.tvSpeedTest.setBackgroundResource(R.drawable.stroke_ffffff_cnr_24);
            }

            @Override
            public void onProgress(long downSpeed, long upSpeed) {
                formatSpeed(downSpeed, upSpeed);
            }

        });
        builder.setSampleCount(100);
        builder.setTimeout(2000L);
        // build() runs only after the listener, sample count and timeout are set; start() then
        // begins reporting through the callbacks above.
        mSpeedManager = builder.build();
        mSpeedManager.start();
    }

    //结束 测试网速
    private void stopSpeedTest() {
        if (mSpeedManager != null) {
            mSpeedManager.stop();
        }
        // Resets the dial and restores START with its original style, so the next click starts a
        // test again.
        binding.testView.reset();
        binding.tvSpeedTest.setText(START);
        binding.tvSpeedTest.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4E98FF));
        binding.tvSpeedTest.setBackgroundResource(R.drawable.bg_fff_crn24);
    }


    /**
     * 调用懒加载
     */
    @Override
    public void lazyInit() {
        super.lazyInit();
        // The first Wi-Fi status check runs after the base class's lazy init has finished.
        initWiFiTopView();
    }

    @Override
    protected View getRotationView() {
        return binding.wifiContainer.getWiFiRefresh();
    }

    @Override
    protected void initListener() {
        binding.tvSpeedTest.setOnClickListener(this);
        binding.wifiConnectTv.setOnClickListener(this);
        binding.scanWifi.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBaseWiFiListContainer = binding.wifiContainer;
        // The refresh control lives inside the container, so its clicks also go to this fragment's
        // onClick.
        binding.wifiContainer.getWiFiRefresh().setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Branches compare view identity; a view not listed here is only tracked.
        if (view == binding.tvSpeedTest) {
            String text = binding.tvSpeedTest.getText().toString();
            // Any other label, such as STOP during a run, stops the test.
            if (text.equals(START) || text.equals(AGAIN)) {
                startSpeedTest();
            } else {
                stopSpeedTest();
            }
        } else if (view == binding.wifiContainer.getWiFiRefresh()) {
            scan();
        } else if(view == binding.wifiConnectTv){
            // Scanning is re-initialized only when the label matches a decrypted constant; with
            // any other label the click is just tracked.
            if(binding.wifiConnectTv.getText().equals(StringDecryptor.decrypt(""))){
                WiFiScanManager.getInstance().initialize();
            }
        }else if(view == binding.scanWifi){
            QrCodeScanHelper qrCodeScanHelper = QrCodeScanHelper.getInstance();
            // The launcher is set before each scan so the result comes back to onActivityResult
            // here.
            qrCodeScanHelper.withLauncher(getActivityResultLauncher());
            qrCodeScanHelper.startScanDefault();
        }
        // Reached on every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    @Override
    protected void refreshWiFiState(IWiFiState iWiFiState) {
        // Returns early when the fragment has no context, so nothing below runs while it is
        // detached.
        if (getContext() == null) {
            return;
        }
        // -1 marks no title; a state outside the cases below leaves the title text unchanged but
        // still sets the icon.
        int titleRes = -1;
        // This local copy shadows the field. It starts as the disconnected icon and switches to
        // connectResId only for a live link.
        int disResId = this.disResId;
        switch (iWiFiState) {
            case OPEN_WIFI_WITHOUT_LINK:
                titleRes = R.string.no_connect_wifi;
                changeBottomError(true, iWiFiState);
                binding.wifiConnectTv.setText(StringDecryptor.decrypt(""));
                binding.wifiConnectTv.setBackgroundResource(R.drawable.bg_93c8ff_crn14);
                break;
            case OPEN_WIFI_WITH_LINK:
                titleRes = R.string.has_connected_wifi;
                disResId = this.connectResId;
                changeBottomError(true, iWiFiState);
                binding.wifiConnectTv.setText(StringDecryptor.decrypt(""));
                binding.wifiConnectTv.setBackgroundResource(R.drawable.bg_93c8ff_crn14);
                break;
            // These three states share the no-Wi-Fi panel, title and button style.
            case NO_OPEN_WIFI:
            case OPEN_WIFI_WITHOUT_WIFI_INFO:
            case OPEN_WIFI_WITHOUT_LOCATION:
                titleRes = R.string.no_open;
                changeBottomError(false, iWiFiState);
                binding.wifiConnectTv.setText(StringDecryptor.decrypt(""));
                binding.wifiConnectTv.setBackgroundResource(R.drawable.bg_52a6ff_crn14);
                break;
        }
        if (titleRes != -1) {
            binding.wifiConnectTitle.setText(titleRes);
        }
        binding.connectIcon.setImageResource(disResId);
    }


    @Override
    protected void showWiFiInfo(List<WifiInfoItem> wifiInfoItems) {
        super.showWiFiInfo(wifiInfoItems);
        // Base handling runs first, then the list container receives the same items.
        mBaseWiFiListContainer.updateWiFiList(wifiInfoItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running test so its callbacks no longer write to this destroyed layout's views.
        if (mSpeedManager != null) {
            mSpeedManager.stop();
        }
    }

    @Override
    protected FragmentSecondsEnjoyMainBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSecondsEnjoyMainBinding.inflate(inflater);
    }

    /**
     * Left empty; bottom-panel changes are made by changeBottomError, called from
     * refreshWiFiState.
     */
    @Override
    protected void showErrorBottom(IWiFiState iWiFiState) {
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        super.onActivityResult(activityResult);
        // Forwards the result code and data to the same helper singleton that started the scan.
        QrCodeScanHelper.getInstance().handleScanResult(activityResult.getResultCode(), activityResult.getData());
    }
}
