/*
 * Drops repeated clicks on the same view within 1000 ms: onClick forwards only accepted clicks to
 * onDelayClick, but sends every click, filtered or not, to the analytics tracker.
 */
package com.obraren.business.tab;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 防抖动点击监听类
 * 如果连续点击时间间隔小于 1000 毫秒就会被过滤
 * <p>
 * 点击的目标不同时不过滤
 */
public abstract class DelayClickListener implements View.OnClickListener {
    private long lastClickTime;
    private View lastClickedView;

    /**
     * Same view clicked at 0, 600 and 1001 ms gives pass, filtered, pass, because a filtered click
     * keeps lastClickTime at 0. A different view, or a negative diff from a clock set back, always
     * passes and restarts the window.
     */
    private boolean isRepeatClick(View v) {
        if (lastClickedView != v) {
            lastClickedView = v;
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (diff >= 0 && diff <= 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!isRepeatClick(v)) {
            onDelayClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onDelayClick(View v);

}
