/*
 * Title bar view that inflates its layout into itself. It exposes the title text, the back view
 * and the back view's click listener.
 */
package com.tools.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obraren.tool.base.databinding.LayoutTitlebarBinding;

/**
 * 带返回键和标题的标题栏
 */
public class BaseCustomTitleBar extends FrameLayout {

    private final LayoutTitlebarBinding binding;

    public BaseCustomTitleBar(Context context) {
        this(context, null);
    }

    public BaseCustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached at inflation, so the layout's views become children of this FrameLayout.
        binding = LayoutTitlebarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitleText(String title) {
        binding.tvTitle.setText(title);
    }

    public View getBackImage() {
        return binding.imgBack;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        binding.imgBack.setOnClickListener(listener);
    }
}
