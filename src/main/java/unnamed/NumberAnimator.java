package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/** 基于 ValueAnimator 的数字动画 */
public class NumberAnimator extends BaseAnimator {

    public interface UpdateListener {
        void onAnimationUpdate(NumberAnimator animation);
    }

    private final ValueAnimator animator;

    private NumberAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public static NumberAnimator ofFloat(float... values) {
        return new NumberAnimator(ValueAnimator.ofFloat(values));
    }

    public static NumberAnimator ofInt(int... values) {
        return new NumberAnimator(ValueAnimator.ofInt(values));
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void addUpdateListener(UpdateListener listener) {
        animator.addUpdateListener(a -> listener.onAnimationUpdate(this));
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    @Override
    public void start() {
        animator.start();
    }
}
