package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 用于创建带圆角的矩形drawable
 */
public class RoundedDrawableFactory {

    /**
     * 创建矩形drawable
     *
     * @param color        色值
     * @param fill         是否填充，不填充就是描边
     * @param borderWidth  边框宽度
     * @param cornerRadius 圆角弧度
     * @return 返回一个圆角矩形drawable
     */
    public static GradientDrawable createRoundRect(int cornerRadius, int color, boolean fill, int borderWidth) {
        // 圆角弧度
        // 1,2 top-left; 3,4 top-right; 5,6 bottom-right; 7,8 bottom-left
        float radius = cornerRadius;
        float[] radii = new float[8];
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        radii[4] = radius;
        radii[5] = radius;
        radii[6] = radius;
        radii[7] = radius;

        GradientDrawable drawable = new GradientDrawable();

        //设置圆角范围值
        drawable.setCornerRadii(radii);
        //设置背景的颜色
        drawable.setColor(fill ? color : Color.TRANSPARENT);
        //设置描边
        drawable.setStroke(fill ? 0 : borderWidth, color);

        return drawable;
    }

}
