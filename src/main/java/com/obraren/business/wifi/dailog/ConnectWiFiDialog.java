/*
 * Dialog that shows a network's SSID and lets the user type a password, or starts with one passed
 * in, then connects. onCreate binds the layout's name, password and state views and sets the
 * dialog as the click listener of its connect and cancel buttons. onClick hands the BSSID, the
 * SSID and the typed password to WifiConnectManager and shows the outcome in the state view.
 * Success closes the dialog; failure leaves it open.
 */
package com.obraren.business.wifi.dailog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.obraren.business.R;
import com.obraren.business.wifi.utils.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import unnamed.WifiConnectManager;

/**
 * 连接 WiFi 弹窗：显示 SSID，输入（或带入）密码后连接。
 */
public class ConnectWiFiDialog extends Dialog implements View.OnClickListener {
    private final String bssid;
    private final String ssid;
    private final String password;
    @LayoutRes
    private final int layoutRes;
    private EditText passwordView;
    private TextView stateView;

    /**
     * No preset password, so the password field starts empty.
     */
    public ConnectWiFiDialog(@NonNull Context context, String bssid, String ssid, @LayoutRes int layoutRes) {
        this(context, bssid, ssid, null, layoutRes);
    }

    /**
     * @param layoutRes 弹窗布局，&lt;= 0 时用默认布局
     */
    public ConnectWiFiDialog(@NonNull Context context, String bssid, String ssid, String password, @LayoutRes int layoutRes) {
        super(context);
        this.bssid = bssid;
        this.ssid = ssid;
        this.password = password;
        // A layout id of 0 or below falls back to the default layout; a custom layout must still
        // contain every view id that onCreate looks up.
        this.layoutRes = layoutRes > 0 ? layoutRes : R.layout.dialog_connect_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.tv_wifi_name)).setText(ssid);
        passwordView = findViewById(R.id.et_wifi_password);
        stateView = findViewById(R.id.tv_wifi_state);
        // With null the field stays empty; the connection always uses the field's text, not this
        // value.
        if (password != null) {
            passwordView.setText(password);
        }
        findViewById(R.id.tv_connect).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only connect and cancel get this listener, so any id other than cancel means connect.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        stateView.setText(R.string.wifi_connecting);
        // Reads the password at tap time, so edits the user makes to a preset password are what
        // get used.
        WifiConnectManager.withContext(getContext())
                .withBssidCredentials(bssid, ssid, passwordView.getText().toString())
                .withCallback(new ConnectionSuccessListener() {
                    @Override
                    public void success() {
                        stateView.setText(R.string.wifi_connect_success);
                        // Closes only on success; on failure the dialog stays open with the failed
                        // state, and the user can tap connect again.
                        dismiss();
                    }

                    @Override
                    public void failed() {
                        stateView.setText(R.string.wifi_connect_failed);
                    }
                })
                .start();
    }
}
