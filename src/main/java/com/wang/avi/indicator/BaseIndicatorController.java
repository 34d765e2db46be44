package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import android.animation.Animator;

/**
 * Base of the loading indicators: draws on its target view, animated by the animators that it creates and starts.
 */
public abstract class BaseIndicatorController {

    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    /** The target's width. */
    public int getWidth() {
        return target.getWidth();
    }

    /** The target's height. */
    public int getHeight() {
        return target.getHeight();
    }

    /** Redraws the target. */
    public void postInvalidate() {
        target.postInvalidate();
    }

    /** Draws one frame. */
    public abstract void draw(Canvas canvas, Paint paint);

    /** Creates and starts the animators. */
    public abstract List<Animator> createAnimation();
}
