/*
 * Reads a dashboard view's styled XML attributes once in the constructor and gives each one a
 * fallback default when it is missing. The values are then exposed through getters. Sizes are
 * stored in pixels and colours as packed ints. The typed array is recycled before the constructor
 * returns, so the object is a fixed, read-only snapshot.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.secondsenjoy.R;

public class DashboardAttributes {

    //画笔宽度
    private final int progressStrokeWidth;
    //单位
    private final String unit;

    //进度条开始值
    private final float startNumber;
    //进度条最大值
    private final float maxNumber;

    //内部文字
    private final String text;

    //标尺文字数组
    private final CharSequence[] tikeStrArray;
    //标尺文字颜色
    private final int tikeStrColor;
    //文字颜色
    private final int textColor;
    //文字尺寸
    private final int textSize;
    //标尺的文字尺寸
    private final float tikeStrSize;
    //仪表盘控件的背景颜色
    private final int backgroundColor;
    //仪表盘进度条颜色
    private final int progressColor;
    //仪表盘进度条的开始颜色
    private final int startProgressColor;
    //仪表盘进度条结束颜色
    private final int endProgressColor;
    //仪表盘中心小圆的颜色
    private final int centerCircleColor;
    //各部分尺寸的边距
    private final int padding;

    public DashboardAttributes(Context context, AttributeSet attrs, int defStyle){
        // Attributes are resolved against the DashboardView styleable with defStyle as the default
        // style attribute. The default style resource is 0, so a missing attribute falls back to
        // the literal defaults below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyle, 0);

        // getDimensionPixelSize returns whole pixels. The fallback 24 is already a pixel count and
        // is not scaled by screen density.
        textSize = typedArray.getDimensionPixelSize(R.styleable.DashboardView_android_textSize, 24);
        text = typedArray.getString(R.styleable.DashboardView_android_text);
        // getDimension returns a float pixel size, which the cast truncates; for example 24.7
        // becomes 24.
        progressStrokeWidth = (int) typedArray.getDimension(R.styleable.DashboardView_progressStrokeWidth, 24);
        // getString returns null when the attribute is absent, so getUnit and getText can return
        // null.
        unit = typedArray.getString(R.styleable.DashboardView_unit);
        textColor = typedArray.getColor(R.styleable.DashboardView_textColor,context.getResources().getColor(R.color.color_666666));
        // The transparent defaults here and on the next two lines mean that the background and the
        // gradient end colours draw nothing unless they are set in XML.
        backgroundColor = typedArray.getColor(R.styleable.DashboardView_backgroundColor, Color.TRANSPARENT);
        startProgressColor = typedArray.getColor(R.styleable.DashboardView_startProgressColor, Color.TRANSPARENT);
        endProgressColor = typedArray.getColor(R.styleable.DashboardView_endProgressColor, Color.TRANSPARENT);
        // The start and maximum values are read as integers and kept as floats. Their defaults
        // give a range of 0 to 120.
        startNumber = typedArray.getInt(R.styleable.DashboardView_startNumber, 0);
        maxNumber = typedArray.getInt(R.styleable.DashboardView_maxNumber, 120);
        // Padding is given in XML as a plain integer in dp and converted to pixels here. For
        // example, 8 becomes about 16 px on a screen with density 2.
        padding = SizeUtils.dp2px(typedArray.getInt(R.styleable.DashboardView_padding, 0));
        progressColor = typedArray.getColor(R.styleable.DashboardView_progressColor,context.getResources().getColor(R.color.color_87ceeb));
        // getTextArray returns null when the attribute is not set, so users of getTikeStrArray
        // must allow for null.
        tikeStrArray = typedArray.getTextArray(R.styleable.DashboardView_tikeStrArray);
        tikeStrColor = typedArray.getColor(R.styleable.DashboardView_tikeStrColor,context.getResources().getColor(android.R.color.black));
        // The fallback of 10 for the scale text size is in raw pixels.
        tikeStrSize = typedArray.getDimension(R.styleable.DashboardView_tikeStrSize, 10);
        centerCircleColor = typedArray.getColor(R.styleable.DashboardView_centerCircleColor,context.getResources().getColor(R.color.color_2690f8));

        // Every read has to happen before recycle, because the typed array must not be used after
        // it is recycled.
        typedArray.recycle();
    }

    public float getMaxNumber() {
        return maxNumber;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getCenterCircleColor() {
        return centerCircleColor;
    }

    public float getStartNumber() {
        return startNumber;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    public String getUnit() {
        return unit;
    }

    public String getText() {
        return text;
    }

    public int getStartProgressColor() {
        return startProgressColor;
    }

    public int getEndProgressColor() {
        return endProgressColor;
    }

    public CharSequence[] getTikeStrArray() {
        return tikeStrArray;
    }

    public int getTikeStrColor() {
        return tikeStrColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getTikeStrSize() {
        return tikeStrSize;
    }
}
