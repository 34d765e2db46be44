/*
 * One speed test result cell: a value text that callers set and a label that the constructor picks
 * from the view's own layout id.
 */
package com.obraren.page.speedtest.speedinit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.page.R;

/**
 * 测速结果一项：数值 + 名称（延迟、下载、上传，按布局中的顺序）
 */
public class SpeedValueView extends LinearLayout {
    private final TextView value;

    public SpeedValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_speed_value, this);
        value = findViewById(R.id.tv_speed_value);
        // The id comes from the XML attributes: network_delay gives the delay label,
        // download_speed the download label, and any other id the upload label.
        int id = getId();
        ((TextView) findViewById(R.id.tv_speed_label)).setText(id == R.id.network_delay ? R.string.speed_delay
                : id == R.id.download_speed ? R.string.speed_download : R.string.speed_upload);
    }

    public void setNumericalValue(String text) {
        value.setText(text);
    }
}
