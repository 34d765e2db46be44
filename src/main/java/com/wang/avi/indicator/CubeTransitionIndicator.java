/*
 * Moves two squares through the corner positions of the view in opposite phase, while they shrink,
 * grow and spin together. Each square has its own x and y animators, and one scale and one
 * rotation animator are shared. All of them run for 1600 ms and repeat indefinitely. Their
 * listeners write the fields that draw() reads. createAnimation() reads the width and height, so
 * the view must already be laid out.
 */
package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class CubeTransitionIndicator extends BaseIndicatorController {
    //rect 1:0  rect 2 :1
    // x translation of each rect
    float[] translateX = new float[2];
    // y translation of each rect
    float[] translateY = new float[2];

    // scale of the rects
    float scale = 1f;
    // rotation of the rects in degrees
    float degrees;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Each square is a fifth of the view's size, using integer division, so both 100 px and
        // 102 px give 20 px.
        final float width = getWidth() / 5;
        final float height = getHeight() / 5;

        for (int i = 0; i < 2; i++) {
            // Save and restore stop each square's transforms from affecting the next.
            canvas.save();
            canvas.translate(translateX[i], translateY[i]);
            canvas.rotate(degrees);
            canvas.scale(scale, scale);
            // The rect is centred on the origin, so rotation and scaling happen around the
            // square's centre.
            RectF rectF = new RectF(-width / 2, -height / 2, width / 2, height / 2);
            canvas.drawRect(rectF, paint);

            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        final float width = getWidth() / 5;
        final float height = getHeight() / 5;

        for (int i = 0; i < 2; i++) {
            final int finalI = i;

            translateX[i] = width;
            // Five keyframes give four 400 ms steps. With width 100, x runs 20, 80, 80, 20, 20,
            // and square 1 starts on the opposite side.
            ValueAnimator xAnim = ValueAnimator.ofFloat(width, getWidth() - width, getWidth() - width, width, width);
            if (i == 1) {
                xAnim = ValueAnimator.ofFloat(getWidth() - width, width, width, getWidth() - width, getWidth() - width);
            }
            xAnim.setInterpolator(new LinearInterpolator());
            xAnim.setDuration(1600);
            xAnim.setRepeatCount(-1);
            xAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float padding = (float) animation.getAnimatedValue();
                    translateX[finalI] = padding;
                    postInvalidate();
                }
            });
            xAnim.start();

            translateY[i] = height;
            // y lags x by one step, so square 0 passes (20,20), (80,20), (80,80), (20,80), and
            // square 1 takes the opposite corner at each step.
            ValueAnimator yAnim = ValueAnimator.ofFloat(height, height, getHeight() - height, getHeight() - height, height);
            if (i == 1) {
                yAnim = ValueAnimator.ofFloat(getHeight() - height, getHeight() - height, height, height, getHeight() - height);
            }
            yAnim.setDuration(1600);
            yAnim.setInterpolator(new LinearInterpolator());
            yAnim.setRepeatCount(-1);
            yAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float padding = (float) animation.getAnimatedValue();
                    translateY[finalI] = padding;
                    postInvalidate();
                }
            });
            yAnim.start();

            animators.add(xAnim);
            animators.add(yAnim);
        }

        // The scale is 0.5 at 400 and 1200 ms, when the squares reach a corner, and 1 at the other
        // keyframes.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.5f, 1f, 0.5f, 1f);
        scaleAnim.setDuration(1600);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setRepeatCount(-1);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        // Rotation adds 180 degrees per step, reaching 720 by the end of the cycle; that is a
        // multiple of 360, so each repeat continues without a jump.
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0, 180, 360, 540, 720);
        rotateAnim.setDuration(1600);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(-1);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        rotateAnim.start();

        animators.add(scaleAnim);
        animators.add(rotateAnim);

        return animators;
    }
}
