package unnamed;

/**
 * Linearly blends two ARGB colors, channel by channel.
 */
public class ColorUtils {

    /**
     * Blend two color
     */
    public static int blendColor(float ratio, int startColor, int endColor) {
        // ARGB
        final int alpha = ((startColor >> 24) & 0xFF) + (int) ((((endColor >> 24) & 0xFF) - ((startColor >> 24) & 0xFF)) * ratio);
        // Each channel is the start value plus the difference times ratio, truncated: ratio 0.5
        // from 0xFF000000 to 0xFFFFFFFF gives red 0 + (int) 127.5 = 127, so 0xFF7F7F7F; ratio 0
        // gives startColor and ratio 1 gives endColor.
        final int red = ((startColor >> 16) & 0xFF) + (int) ((((endColor >> 16) & 0xFF) - ((startColor >> 16) & 0xFF)) * ratio);
        final int green = ((startColor >> 8) & 0xFF) + (int) ((((endColor >> 8) & 0xFF) - ((startColor >> 8) & 0xFF)) * ratio);
        final int blue = (startColor & 0xFF) + (int) (ratio * ((endColor & 0xFF) - (startColor & 0xFF)));
        return alpha << 24 |
                red << 16 |
                green << 8 |
                blue;
    }
}
