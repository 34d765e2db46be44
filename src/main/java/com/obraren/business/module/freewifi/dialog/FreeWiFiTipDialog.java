/*
 * Builds its layout in code: a vertical, horizontally centred column with a message naming a
 * randomly made Wi-Fi name, an optional video hint line and a button that dismisses the dialog.
 * closeable decides whether back presses and outside touches may cancel it; the one-argument
 * constructor shows no hint and stays cancelable.
 */
package com.obraren.business.module.freewifi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.business.R;

import java.util.Random;

/** 免费wifi提示弹窗 */
public class FreeWiFiTipDialog extends Dialog {
    public static final String TAG = "FreeWiFiTip";
    private static final String[] SSID_PREFIXES = {"ChinaNet-", "CMCC-", "ChinaUnicom-", "TP-LINK_", "MERCURY_"};
    private static final Random RANDOM = new Random();

    public FreeWiFiTipDialog(Activity activity) {
        this(activity, false, true);
    }

    public FreeWiFiTipDialog(Activity activity, boolean videoHint, boolean closeable) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(activity);
        // The generated name fills the format argument of the free_wifi_tip string.
        text.setText(activity.getString(R.string.free_wifi_tip, getRandomWiFiSSID()));
        root.addView(text);
        if (videoHint) {
            TextView hint = new TextView(activity);
            hint.setText(R.string.free_wifi_video_hint);
            root.addView(hint);
        }
        Button connect = new Button(activity);
        connect.setText(R.string.free_wifi_connect);
        connect.setOnClickListener(v -> dismiss());
        root.addView(connect);
        setContentView(root);
        setCancelable(closeable);
    }

    /** 随机生成一个公共wifi名称 */
    public static String getRandomWiFiSSID() {
        // One random prefix followed by four uppercase hex digits of a value from 0 to 0xFFFF,
        // zero padded: a draw of 0x2A gives the prefix followed by 002A.
        return SSID_PREFIXES[RANDOM.nextInt(SSID_PREFIXES.length)] + String.format("%04X", RANDOM.nextInt(0x10000));
    }
}
