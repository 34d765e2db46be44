/*
 * Draws a horizontal progress bar: a rounded outline, a rounded fill whose length follows
 * progress/maxProgress, slanted stripes clipped to that fill, and a scaled marker bitmap at the
 * fill's end. Colors, sizes and the starting progress come from XML attributes read once in the
 * constructor. setProgress and setMaxProgress change state afterwards, and setProgress redraws
 * through postInvalidate.
 */
package com.obraren.wifipro.module.launch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellarix.server.ctschop.R;

import com.obraren.app.StringDecryptor;

public class WiFiProgressBar extends View {
    private int startColor = Color.WHITE; // 进度条从起始颜色
    private int endColor = Color.WHITE; // 渐变结束颜色
    private int trackColor = 0xFFD1F4DE; // 进度条背景色
    private int lineColor = Color.WHITE; // 线分割颜色
    private int shadowColor = 0x50FFFFFF; // 阴影颜色

    /**
     * Fixed view height used by onMeasure and as the vertical reference for every drawing step.
     */
    private float height = 100; // 控件的高度
    private float barHeight = 40;
    private int measuredWidth;
    /**
     * Used in onDraw both to shorten the usable track and as the fill's length past gap at zero
     * progress.
     */
    private float lineOffset = 30; // 线片段占位(横向长度)

    private float maxProgress = 100; // 最大进度(时间)
    private float progress = 0; // 当前进度

    private Bitmap progressBitmap;
    private Paint outlinePaint;
    private Paint progressPaint;
    private Paint bitmapPaint;
    private Paint linePaint;

    public WiFiProgressBar(Context context) {
        this(context, null);
    }

    public WiFiProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WiFiProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
        outlinePaint = new Paint();
        outlinePaint.setColor(startColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        progressPaint.setStrokeWidth(2);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        linePaint.setStrokeWidth(15);
        // SRC_ATOP draws stripes only where the layer already has pixels, which is the progress
        // fill, so they stay inside it.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.obraren.app.R.styleable.WiFiProgressBar);

        // The numbers are positions in the WiFiProgressBar styleable array; each read falls back
        // to the field's default when the attribute is absent.
        startColor = typedArray.getColor(6, startColor);
        endColor = typedArray.getColor(3, endColor);
        trackColor = typedArray.getColor(1, trackColor);
        lineColor = typedArray.getColor(9, lineColor);
        shadowColor = typedArray.getColor(8, shadowColor);
        // Dimensions are truncated to whole pixels before being stored.
        height = (int) typedArray.getDimension(2, height);
        barHeight = (int) typedArray.getDimension(4, barHeight);
        lineOffset = (int) typedArray.getDimension(0, lineOffset);
        progress = typedArray.getInteger(7, (int) progress);
        maxProgress = typedArray.getInteger(5, (int) maxProgress);

        typedArray.recycle();

        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qi9l);
        // The marker image is decoded and scaled once here, so onDraw only draws it.
        progressBitmap = scaleBitmap(progressBitmap); // 缩放图片
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();

        // Shrinks both sides to 85 percent; a 100 by 60 bitmap becomes 85 by 51.
        float scale = 0.85f;
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    public int getProgress() {
        // Truncates to an int, so fractional progress is dropped before drawing.
        return (int) progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float top = (height - barHeight) / 2f; // 进度条top位置
        // Worked example with height 100, barHeight 40, lineOffset 30 and width 500: top is 30,
        // verticalSweep 5, offset 50, gap 55 and horizontalSweep 360.
        float verticalSweep = (barHeight - lineOffset) / 2f;
        float offset = height / 2f;
        float gap = offset + verticalSweep;
        float horizontalSweep = measuredWidth - gap * 2 - lineOffset;

        // 绘制进度条背景
        RectF outsideRectF = new RectF(offset, top, measuredWidth - offset, top + barHeight);
        // In that example the outline spans x 50 to 450, drawn before the layer is saved so the
        // blend mode below does not touch it.
        canvas.drawRoundRect(outsideRectF, barHeight / 2f, barHeight / 2f, outlinePaint);

        // 创建画布图层
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 绘制进度条
        offset += 2;
        // The fill's right edge runs from gap plus lineOffset, 85 in the example, at zero progress
        // to 445 at full progress.
        RectF progressRect = new RectF(offset, top + 2, gap + lineOffset + getProgress() * horizontalSweep / maxProgress, top + barHeight - 2);
        canvas.drawRoundRect(progressRect, barHeight / 2f, barHeight / 2f, progressPaint);

        // 绘制进度条内部线段
        int step = 30;
        // 设置画布图层上线片段的位置
        float width = getProgress() / maxProgress * getWidth();
        // Stripes start at gap and repeat every 30 px across progress/maxProgress of the whole
        // view width; each runs from 10 px above the view to 10 px below it, slanting 60 px to the
        // left.
        for (int i = 0; i < width; i += step) {
            float x = gap + i;
            float y1 = -10;
            float x1 = x - 60;
            float y = getHeight() + 10;
            canvas.drawLine(x, y1, x1, y, linePaint);
        }

        // 释放画布
        canvas.restoreToCount(sc);

        // 绘制进度条位图
        top = (height - progressBitmap.getHeight()) / 2;
        // The marker's left edge sits at the fill's right edge minus the bitmap height, so the
        // image overlaps the end of the fill.
        float left = gap + lineOffset + horizontalSweep * getProgress() / maxProgress - progressBitmap.getHeight();
        canvas.drawBitmap(progressBitmap, left, top, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width comes from the spec size whatever its mode, while the height is always the
        // height field.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, (int) height);
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int max) {
        this.maxProgress = max;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // A value equal to the maximum is accepted and anything larger throws, so callers must set
        // the maximum first.
        if (progress > maxProgress) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        } else {
            this.progress = progress;
            // postInvalidate allows this to be called off the main thread.
            postInvalidate();   //更新View
        }
    }
}
