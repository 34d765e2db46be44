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
    public int Oo00oO() {
        return target.getWidth();
    }

    /** The target's height. */
    public int oo0O0OO() {
        return target.getHeight();
    }

    /** Redraws the target. */
    public void oO000oo() {
        target.postInvalidate();
    }

    /** Draws one frame. */
    public abstract void o0000OO(Canvas canvas, Paint paint);

    /** Creates and starts the animators. */
    public abstract List<Animator> o0O00OO0();
}
