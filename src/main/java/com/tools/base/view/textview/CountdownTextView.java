/*
 * Counts down once per second on the view's own message queue, showing each value, and calls the
 * listener when it reaches zero. startCountdown() reads the starting seconds from the digits in
 * the current text and restarts any count already running. Detaching from the window stops the
 * count.
 */
package com.tools.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 每秒减一的倒计时，数到 0 时通知监听者；起始秒数取自布局中的文字
 */
public class CountdownTextView extends AppCompatTextView {

    public interface OnCountdownListener {
        void onFinish();
    }

    private OnCountdownListener listener;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            setText(String.valueOf(seconds));
            // The count stops at zero, and the listener is called once there, if one is
            // registered.
            if (seconds > 0) {
                postDelayed(this, 1000L);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerCountListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {
        // Non-digits are stripped, so the text 5s gives 5. Text with no digits starts at 3.
        String digits = getText().toString().replaceAll("\\D", "");
        seconds = digits.isEmpty() ? 3 : Integer.parseInt(digits);
        setText(String.valueOf(seconds));
        removeCallbacks(tick);
        postDelayed(tick, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
