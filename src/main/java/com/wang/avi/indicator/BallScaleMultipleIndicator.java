/*
 * Animates three circles about the view's centre. Each circle is driven by a scale from 0 to 1 and
 * an alpha from 255 to 0 over one second, started 0, 200 and 400 ms apart. Each animator's
 * listener writes into the shared arrays and requests a redraw, and draw() reads those arrays.
 * createAnimation() starts the animators itself and returns them.
 */
package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class BallScaleMultipleIndicator extends BaseIndicatorController {
    //scale x ,y
    float[] scales = new float[]{1f, 1f, 1f};

    // alpha of each circle
    int[] alphas = new int[]{255, 255, 255};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(alphas[i]);
            canvas.scale(scales[i], scales[i], getWidth() / 2, getHeight() / 2);
            // The radius is half the width less 4 px, leaving a margin inside the view at scale 1.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4, paint);
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        final long[] delays = {0L, 200L, 400L};
        for (int i = 0; i < 3; i++) {
            // A final copy of the loop index lets each listener write to its own circle's slot.
            final int finalI = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setDuration(1000);
            // -1 is ValueAnimator.INFINITE, so the animators repeat until cancelled.
            scaleAnim.setRepeatCount(-1);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    scales[finalI] = scale;
                    postInvalidate();
                }
            });
            // Delays of 0, 200 and 400 ms stagger the circles across the 1000 ms cycle.
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.start();

            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (int) animation.getAnimatedValue();
                    alphas[finalI] = alpha;
                    postInvalidate();
                }
            });
            alphaAnim.setStartDelay(delays[i]);
            alphaAnim.start();

            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }

        return animators;
    }
}
