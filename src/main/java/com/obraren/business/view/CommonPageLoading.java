/*
 * A loading container that finds its Lottie animation in onFinishInflate and keeps that
 * animation's visibility in step with its own through setVisibility.
 */
package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.business.R;

/**
 * 描述：加载视图
 * 加载等待视图
 */

public class CommonPageLoading extends LinearLayout {


    /***
     * 加载动画
     */
    private LottieAnimationView animationView;

    public CommonPageLoading(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }


    public CommonPageLoading(Context context) {
        super(context);
    }

    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        animationView = findViewById(R.id.gifView);

        // Failures to load the animation are sent to this listener, which prints their stack
        // traces.
        animationView.setFailureListener(Throwable::printStackTrace);
    }

    @Override
    public void setVisibility(int visibility) {
        // animationView is null until onFinishInflate, so earlier calls only change the container;
        // GONE and INVISIBLE both hide the animation as GONE.
        if (animationView != null) {
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                animationView.setVisibility(GONE);
            } else {
                animationView.setVisibility(VISIBLE);
            }
        }
        super.setVisibility(visibility);
    }
}
