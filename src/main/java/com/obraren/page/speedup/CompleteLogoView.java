/*
 * An image view that always shows the done icon and, on playAnimation, pops it in.
 */
package com.obraren.page.speedup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obraren.page.R;

/**
 * 完成图标，出现时放大弹出
 */
public class CompleteLogoView extends AppCompatImageView {

    public CompleteLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_detect_done);
    }

    public void playAnimation() {
        // Scale resets to zero first, so every call replays the full 500 ms grow from nothing.
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(500).start();
    }
}
