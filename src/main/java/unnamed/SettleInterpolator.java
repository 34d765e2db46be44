/*
 * Interpolator that maps animation progress through an eased curve, scaled so that input 1 gives
 * output 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class SettleInterpolator implements Interpolator {
    private static final float normalizer = 1f / easeCurve(1f);
    /**
     * normalizer makes normalizer times easeCurve(1) equal 1, so offset holds only the float
     * rounding left over; adding it to positive outputs lands t=1 on 1.
     */
    private static final float offset = 1f - normalizer * easeCurve(1f);

    @Override
    public float getInterpolation(float t) {
        float value = normalizer * easeCurve(t);
        return value > 0f ? value + offset : value;
    }

    // Slow start below 1, then an exponential approach to the end value.
    private static float easeCurve(float value) {
        value *= 8f;
        if (value < 1f) {
            return value - (1f - (float) Math.exp(-value));
        }
        // Both branches give 0.36787945 at value 1, so the curve is continuous. At t=1, value is 8
        // and the result is about 0.99942, which is what the normalizer scales up to 1.
        return (1f - (float) Math.exp(1f - value)) * 0.63212055f + 0.36787945f;
    }
}
