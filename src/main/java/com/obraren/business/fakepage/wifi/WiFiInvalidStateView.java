/*
 * Vertical panel that shows text and an image for an unusable Wi-Fi state, plus a button whose
 * click action depends on that state. setState stores the state and swaps the text and image for
 * three states. onClick shows a toast when Wi-Fi is off; when location permission is missing or no
 * networks are found, it notifies the listener and initializes the scan manager again. Every click
 * is then reported to the Sensors Data tracker.
 */
package com.obraren.business.fakepage.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.business.R;
import com.obraren.business.wifi.WiFiScanManager;
import com.obraren.business.wifi.state.IWiFiState;

import unnamed.ToastHelper;

/**
 * WiFi不可用状态视图
 */
public class WiFiInvalidStateView extends LinearLayout implements View.OnClickListener {
    private TextView stateText;
    private ImageView stateBg;
    private TextView fastOpenTv;

    /**
     * Null until setState is called; clicks before that only get tracked.
     */
    private IWiFiState state;
    private ScanClickListener scanClickListener;

    public WiFiInvalidStateView(Context context) {
        super(context);
        initView();
    }

    public WiFiInvalidStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public WiFiInvalidStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_open_wifi_state, this, true);
        stateText = findViewById(R.id.state_tv);
        stateBg = findViewById(R.id.state_bg);
        fastOpenTv = findViewById(R.id.fast_open);
        // Only the button gets the click listener, not the whole panel.
        fastOpenTv.setOnClickListener(this);
        // Children inflated above are laid out from top to bottom.
        setOrientation(VERTICAL);
    }


    public TextView getFastOpenTv(){
        return fastOpenTv;
    }

    /**
     * Callback for the rescan click; the list container uses it to switch into scanning mode.
     */
    public interface ScanClickListener {
        void onClick();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (state != null) {
            switch (state) {
                case NO_OPEN_WIFI:
                    // Only shows a message; no scan is started for this state.
                    ToastHelper.show(getContext(), StringDecryptor.decrypt(""));
                    break;
                case OPEN_WIFI_WITHOUT_WIFI_INFO:
                case OPEN_WIFI_WITHOUT_LOCATION:
                    //wifi列表开始扫描
                    if (scanClickListener != null) {
                        // The listener is notified before the scan manager is initialized.
                        scanClickListener.onClick();
                    }
                    WiFiScanManager.getInstance().initialize();
                    break;
                default:
                    break;
            }
        }
        // Runs for every click, including when no state is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnScanWiFiButtonClick(ScanClickListener clickListener) {
        scanClickListener = clickListener;
    }

    public void setState(IWiFiState state) {
        this.state = state;
        // Any other state is stored, but the text and image from the previous state stay on
        // screen.
        switch (state) {
            case NO_OPEN_WIFI:
                stateText.setText(R.string.no_open_wifi_state_icon);
                stateBg.setImageResource(R.drawable.img_open_wlan);
                break;
            case OPEN_WIFI_WITHOUT_LOCATION:
                stateText.setText(R.string.no_location_permission);
                stateBg.setImageResource(R.drawable.no_location_permission_state_icon);
                break;
            case OPEN_WIFI_WITHOUT_WIFI_INFO:
                stateText.setText(R.string.no_wifi_nearby);
                stateBg.setImageResource(R.drawable.no_wifi_nearby_state_icon);
                break;
            default:
                break;
        }
    }
}
