/*
 * Text view used as a button with an icon above its text. getTitle() returns the current text as a
 * String, and setRunnableClick() wraps a Runnable as the click listener.
 */
package com.tools.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 上方图标(drawableTop)、下方文字的按钮
 */
public class TopViewBottomTextView extends AppCompatTextView {

    public TopViewBottomTextView(Context context) {
        super(context);
    }

    public TopViewBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTitle() {
        return getText().toString();
    }

    public void setRunnableClick(Runnable runnable) {
        setOnClickListener(v -> runnable.run());
    }
}
