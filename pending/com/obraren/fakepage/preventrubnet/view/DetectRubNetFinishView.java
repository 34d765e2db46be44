package com.obraren.fakepage.preventrubnet.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.app.StringDecryptor;
import com.obraren.fakepage.preventrubnet.DetectDeviceInfoActivity;
import com.obraren.page.R;

import java.util.Random;

/**
 * 防蹭网：检测完成，显示设备数，点击查看设备列表。
 */
public class DetectRubNetFinishView extends LinearLayout {

    public interface OnChangeDeviceInfoListener {
        void onChange();
    }

    private final int deviceCount = 1 + new Random().nextInt(3);
    private OnChangeDeviceInfoListener listener;

    public DetectRubNetFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_rubnet_state, this);
        ((TextView) findViewById(R.id.tv_rubnet_state)).setText(context.getString(R.string.rubnet_finish, deviceCount));
        TextView action = findViewById(R.id.tv_rubnet_action);
        action.setText(R.string.rubnet_show_devices);
        action.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DetectDeviceInfoActivity.class);
            // 与 DetectDeviceInfoActivity 读取设备数的键相同
            intent.putExtra(StringDecryptor.decrypt(""), deviceCount);
            getContext().startActivity(intent);
            if (listener != null) {
                listener.onChange();
            }
        });
    }

    public void registerChangeDeviceInfo(OnChangeDeviceInfoListener listener) {
        this.listener = listener;
    }
}
