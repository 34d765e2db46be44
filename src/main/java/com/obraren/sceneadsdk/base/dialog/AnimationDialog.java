/*
 * Base dialog that sets the subclass layout and the platform dialog animation, then hands control
 * to init.
 */
package com.obraren.sceneadsdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * 带进出场动画的弹窗：子类给出布局并在 init 中取视图
 */
public abstract class AnimationDialog extends Dialog {

    public AnimationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // getWindow may be null, so the animation is skipped rather than failing.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        // Runs after setContentView, so subclasses can look up their views here.
        init();
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract void init();
}
