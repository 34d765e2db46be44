/*
 * Draws an animated half-circle gauge: a track arc with a progress arc over it, a pointer, scale
 * labels, a centre circle, and the value with its unit below. The constructor loads settings from
 * DashboardAttributes and then builds the paints, and onSizeChanged stores the view size and
 * rebuilds the arc rectangles and the optional sweep gradient. setPercent runs a ValueAnimator
 * from lastPercent to the new target, writes each frame into currentPercent and invalidates.
 * onDraw moves the origin to the view centre, divides currentPercent by 100, and calls the draw
 * helpers in a fixed order, so later shapes cover earlier ones.
 */
package com.obraren.secondsenjoy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.secondsenjoy.R;

import unnamed.DashboardAttributes;
import unnamed.NumberFormatUtils;

public class DashboardView extends View {

    /**
     * Value shown on the 0 to 100 scale, written by the animator on each frame and by reset and
     * onVisibilityChanged.
     */
    float currentPercent;
    /**
     * Target of the last animation that ended, used as the start value of the next animation.
     */
    float lastPercent = 0f;
    private CharSequence[] scaleLabels = null;
    private Paint outerArcPaint;
    private Paint centerPaint;
    private int strokeWidth;
    private Paint trackPaint;
    private int startColor;
    private int endColor;
    private Paint progressPaint;
    private Paint centerFillPaint;
    private int textColor;
    private int textSize;
    private int progressColor;
    private final DashboardAttributes config;
    private Paint valueTextPaint;
    private RectF arcRectOuter;
    private RectF arcRectInner;
    private String text = "";
    private String unit = "";
    // 背景色
    private int startNumber = 0;
    // tick of scaleLabels
    private int scaleStep = 3;
    /**
     * Inset from the view edge to the progress arc rectangle, and the base distance for the scale
     * labels and the pointer tip.
     */
    private int labelOffset = 30;
    private Paint pointerPaint;
    private Paint pointerShadowPaint;
    private Paint centerRingPaint;
    private int centerRingColor;
    private Paint scaleTextPaint;
    /**
     * Shared between draw steps: drawCenterDot and drawPointer set it to viewWidth / 15, and
     * drawValueText reads it to place the text below the centre.
     */
    private int radius;
    private TimeInterpolator interpolator = new DashboardView.ElasticOutInterpolator();
    private ValueAnimator animator;
    private int viewWidth, viewHeight;
    private int scaleCount;

    public void setMaxNum(float maxNum) {
    }


    /**
     * Elastic ease-out curve used as the default animation interpolator, so the value overshoots
     * the target and settles back onto it.
     */
    static class ElasticOutInterpolator implements Interpolator {

        private final float period;

        public ElasticOutInterpolator() {
            this.period = 0.4f;
        }

        @Override
        public float getInterpolation(final float input) {
            // With period 0.4, input 0 gives 1 * sin(-PI/2) + 1 = 0, and input 1 gives 2^-10 *
            // sin(4.5 * PI) + 1, about 1.001, so the curve ends just above 1.
            return (float) (Math.pow(2.0f, -10.0f * input) * Math.sin((input - period / 4.0f) * (2.0f * Math.PI) /
                    period)
                    + 1.0f);
        }
    }

    private void drawArcAndPointer(Canvas canvas, float percent) {
        drawProgressArc(canvas, percent);
        drawPointer(canvas, percent);
    }

    public DashboardView(Context context) {
        this(context, null);
        initView(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    /**
     * config has to be built before initView, because loadConfig reads every setting from it.
     */
    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new DashboardAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loadConfig();
        initPaints();
    }

    private void drawProgressArc(Canvas canvas, float percent) {
        // 绘制底部轨道
        canvas.drawArc(arcRectOuter, 180f, 180f, false, trackPaint);
        // 超出最大值时按最大值绘制
        if (percent > 1) {
            percent = 1;
        }
        // The arc sweeps clockwise from the 9 o'clock position, so percent 0.25 sweeps 45 degrees.
        // A value of zero or less draws only the track.
        if (!(percent <= 0)) {
            canvas.drawArc(arcRectOuter, 180f, 180f * percent, false, progressPaint);
        }
    }

    private void drawCenterDot(Canvas canvas) {
        // For a 600 px wide view this gives 40, and the filled circle below then has a radius of
        // 40 * 3 + 40 / 20 = 122.
        int centerDotRadius = viewWidth / 15;
        radius = centerDotRadius;
        int strokeWidth = centerDotRadius * 3 + centerDotRadius / 20;
        // 绘制中心圆
        centerRingPaint.setStrokeWidth(strokeWidth);
        centerRingPaint.setStyle(Paint.Style.FILL);
        centerFillPaint.setColor(centerRingColor);
        // The circle uses the FILL style of centerRingPaint with the colour set in initPaints, so
        // the stroke width set above has no effect on its size. It is drawn after the pointer and
        // covers the pointer's base.
        canvas.drawCircle(0, 0, strokeWidth, centerRingPaint);
    }

    private float measureTextWidth(Paint paint, String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return paint.measureText(value);
    }

    // 绘制外层圆弧及背景圆
    private void drawBackground(Canvas canvas) {
        canvas.drawArc(arcRectInner, 180f, 180f, false, outerArcPaint);
        canvas.save();
        // startNumber holds a colour, and 0 means no background circle is drawn.
        if (startNumber != 0) {
            centerPaint.setColor(startNumber);
            canvas.drawCircle(0, 0, viewWidth / 2 - 4, centerPaint);
        }
        canvas.restore();
    }

    private void drawValueText(Canvas canvas, float percent) {
        // An empty unit skips the whole method, so the percentage is not drawn either.
        if (TextUtils.isEmpty(unit)) {
            return;
        }

        valueTextPaint.setTextSize(textSize / 2f);
        valueTextPaint.setColor(getResources().getColor(R.color.color_9FA4B5));
        float unitWidth = valueTextPaint.measureText(unit);
        canvas.drawText(unit, -unitWidth / 2, radius / 2f + 40, valueTextPaint);

        valueTextPaint.setTextSize(textSize * 1.5f);
        valueTextPaint.setColor(getResources().getColor(R.color.color_4E98FF));
        String percentStr = NumberFormatUtils.formatOneDecimal(percent * 100);
        // percent * 100 is the same as currentPercent. When it is exactly 0, a fixed string from
        // StringDecryptor is shown instead of the formatted number.
        if (currentPercent == 0) {
            percentStr = StringDecryptor.decrypt("HBw=");
        }
        // 文字在 x 方向居中绘制
        canvas.drawText(percentStr, -valueTextPaint.measureText(percentStr) / 2, radius / 2f, valueTextPaint);
    }

    // the ticks of dashboard
    private void drawScale(Canvas canvas) {
        // -90 == -(180 / 2), 半圆的一半
        // 直接旋转画布 -90，刻度就从左侧开始
        canvas.save();
        canvas.rotate(-90f, 0f, 0f);
        //OffSet 只是个差量，把偏移的弧度和padding加上即可知道具体的值
        final int y = -viewHeight / 2 + labelOffset + strokeWidth;
        // 每一个刻度旋转的角度
        float singleDegree = 180f / ((scaleCount - 1) * 1f);
        // Each pass rotates from the same base angle, because of the save and restore around it.
        // With 5 labels scaleCount is 21 and each step is 180 / 20 = 9 degrees, so the labels fall
        // at 0, 45, 90, 135 and 180 degrees.
        for (int i = 0; i < scaleCount; i++) {
            canvas.save();
            //把要应用在第几个刻度上的角度算出来，旋转画布
            canvas.rotate(singleDegree * i, 0f, 0f);
            // On label ticks i % scaleStep is 0, so the length check only needs at least one
            // label. i / scaleStep then picks labels 0, 1, 2 and so on for ticks 0, 5, 10 and so
            // on.
            if ((i == 0 || (i % scaleStep == 0)) && scaleLabels.length > i % scaleStep) {
                String label = scaleLabels[i / scaleStep].toString();

                Paint.FontMetricsInt fontMetrics = scaleTextPaint.getFontMetricsInt();
                // Adds half the font height to the label ring's y, so the text sits just inside
                // the arc after rotation.
                int baseline = (fontMetrics.bottom - fontMetrics.top) / 2 + y;

                canvas.drawText(label, -measureTextWidth(scaleTextPaint, label) / 2, baseline, scaleTextPaint);

            }
            canvas.restore();
        }
        //用完以后旋转回去
        canvas.restore();
    }

    private int measureSize(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // AT_MOST and UNSPECIFIED both fall back to 200 dp, even when the parent's AT_MOST limit
        // is smaller.
        if (mode != MeasureSpec.EXACTLY) {
            size = SizeUtils.dp2px(200);
        }

        return size;
    }

    // 画指针及其阴影
    private void drawPointer(Canvas canvas, float percent) {
        radius = viewWidth / 15;
        RectF rectF = new RectF(-radius / 2f, -radius / 2f, radius / 2f, radius / 2f);
        canvas.save();
        // The pointer path points along +y. Percent 0 rotates it by -270 degrees so it points
        // left, 0.5 by -180 degrees so it points up, and 1 by -90 degrees so it points right,
        // which follows the arc.
        canvas.rotate((percent - 0.5f) * 180f - 180f, 0, 0);

        Path pathContentBg = new Path();
        pathContentBg.moveTo(0, radius / 2f);
        //from: 起始弧度
        //sweep:扫过的弧度
        pathContentBg.arcTo(rectF, 270, -90);
        // The tip stops 35 px inside the label ring, which lies labelOffset + strokeWidth in from
        // the top edge.
        pathContentBg.lineTo(0, viewHeight / 2f - labelOffset - strokeWidth - 35);
        pathContentBg.lineTo(30, radius / 2f);
        pathContentBg.close();

        // 阴影部分
        Path pathShadow = new Path();
        pathShadow.moveTo(0, radius / 2f);
        pathShadow.arcTo(rectF, 270, 90);
        pathShadow.lineTo(0, viewHeight / 2f - labelOffset - strokeWidth - 35);
        pathShadow.lineTo(-30, radius / 2f);
        pathShadow.close();
        // 绘制指针部分：白色
        canvas.drawPath(pathShadow, pointerShadowPaint);
        // The two halves mirror each other across the pointer axis, one with a side point at x =
        // 30 and the other at x = -30. The shadow half is drawn first so the main half paints over
        // the shared edge.
        canvas.drawPath(pathContentBg, pointerPaint);
        canvas.restore();
    }

    private void drawDial(Canvas canvas) {
        drawScale(canvas);
        // The scale is drawn before the centre circle, so labels near the centre would be covered
        // by it.
        drawCenterDot(canvas);
    }

    // 从属性配置加载参数
    private void loadConfig() {

        // viewWidth is still zero during construction, so radius here, and the centerRingPaint
        // stroke width set from it, start at zero.
        radius = viewWidth / 15;
        scaleLabels = config.getTikeStrArray();
        scaleStep = 5;
        if (scaleLabels != null && scaleLabels.length != 0) {
            // Three labels give (3 - 1) * 5 + 1 = 11 ticks, which places one label on every fifth
            // tick.
            this.scaleCount = (scaleLabels.length - 1) * scaleStep + 1;
        } else {
            scaleLabels = new String[0];
            // With no labels there are 36 ticks and drawScale writes no text.
            this.scaleCount = 36;
        }
        // dashboard middle strings
        textSize = config.getTextSize();
        textColor = config.getTextColor();
        text = config.getText();
        // 进度环粗细
        strokeWidth = config.getProgressStrokeWidth();
        // dashboard under percent unit which typical setting as \'%\'
        unit = config.getUnit();
        // dashboard front arc background color
        startNumber = config.getBackgroundColor();
        // use colorful progress bar which are shader
        startColor = config.getStartProgressColor();
        endColor = config.getEndProgressColor();
        // dashboard start degree num
        config.getStartNumber();
        // the finally meter grades number
        config.getMaxNumber();
        // front progress bar which is numeric user indicated color
        progressColor = config.getProgressColor();
        // dashboard middle circle background color
        centerRingColor = config.getCenterCircleColor();
        //padding 等于0的时候，取进度条宽度加 10
        if (config.getPadding() == 0) {
            labelOffset = strokeWidth + 10;
        } else {
            labelOffset = config.getPadding();
        }
    }

    /**
     * Reads strokeWidth, progressColor, centerRingColor, textColor and radius, so it has to run
     * after loadConfig.
     */
    private void initPaints() {
        outerArcPaint = new Paint();
        outerArcPaint.setAntiAlias(true);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setStrokeWidth(2);
        outerArcPaint.setColor(getResources().getColor(R.color.color_66ffffff));
        outerArcPaint.setDither(true);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setStrokeWidth(2);
        centerPaint.setDither(true);

        trackPaint = new Paint();
        //抗锯齿
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.color_66ffffff));
        trackPaint.setDither(true);
        progressPaint = new Paint();
        //抗锯齿
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // 圆角，圆角是在原基础上凸出一个半径出来
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setDither(true);

        centerFillPaint = new Paint();
        // 抗锯齿
        centerFillPaint.setAntiAlias(true);
        centerFillPaint.setStyle(Paint.Style.FILL);
        centerFillPaint.setDither(true);

        centerRingPaint = new Paint();
        // 抗锯齿
        centerRingPaint.setAntiAlias(true);
        centerRingPaint.setColor(centerRingColor);
        centerRingPaint.setStrokeWidth(radius);
        centerRingPaint.setStyle(Paint.Style.STROKE);
        centerRingPaint.setDither(true);

        valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(textColor);
        valueTextPaint.setStrokeWidth(1);
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setDither(true);

        Paint rotateCirclePaint = new Paint();
        rotateCirclePaint.setAntiAlias(true);
        rotateCirclePaint.setColor(getResources().getColor(R.color.color_58000000));
        rotateCirclePaint.setStrokeWidth(2);
        rotateCirclePaint.setStyle(Paint.Style.FILL);
        rotateCirclePaint.setDither(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(getResources().getColor(R.color.white));
        // 填充并描边，这个是指针，而不是画个壳
        pointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointerPaint.setDither(true);

        pointerShadowPaint = new Paint();
        pointerShadowPaint.setAntiAlias(true);
        pointerShadowPaint.setColor(getResources().getColor(R.color.white));
        pointerShadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointerShadowPaint.setDither(true);

        Paint pointerDotPaint = new Paint();
        pointerDotPaint.setAntiAlias(true);
        pointerDotPaint.setColor(getResources().getColor(R.color.color_c2b9b0));
        pointerDotPaint.setStyle(Paint.Style.FILL);
        pointerDotPaint.setDither(true);

        scaleTextPaint = new Paint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setStyle(Paint.Style.FILL);
        scaleTextPaint.setTextAlign(Paint.Align.LEFT);
        // ticks string color
        scaleTextPaint.setColor(config.getTikeStrColor());
        // ticks string size
        scaleTextPaint.setTextSize(config.getTikeStrSize());
    }

    // 计算进度圆弧和外层圆弧的区域
    private void initRects() {

        //计算过程：左上角是负的（原点在屏幕中间），所以要用宽度的一半加上各项偏移量
        arcRectOuter = new RectF(
                (-viewWidth / 2f + labelOffset) + getPaddingLeft(),
                (getPaddingTop() - viewHeight / 2f + labelOffset),
                viewWidth / 2f - getPaddingRight() - labelOffset,
                (viewWidth / 2f - getPaddingBottom() - labelOffset));

        // 外层扇形
        arcRectInner = new RectF((-viewWidth / 2f - 0) + getPaddingLeft(),
                (getPaddingTop() - viewHeight / 2f + 5),
                (viewWidth / 2f - getPaddingRight() + 0),
                (viewWidth / 2f - getPaddingBottom() + 0));

    }

    /**
     * Rebuilds the arc rectangles from the current size on every call, so the colour setters also
     * refresh the geometry. If either colour is 0, progressPaint keeps whatever shader or colour
     * it already had.
     */
    private void updateGradient() {
        initRects();
        if (startColor != 0 && endColor != 0) {
            SweepGradient sweepGradient = new SweepGradient(0f, 0f, new int[]{startColor, endColor}, null);
            // 扫描渐变以中心点为圆心，从x轴正向开始扫描，所以需要旋转
            Matrix gradientMatrix = new Matrix();
            // SweepGradient starts at 3 o'clock and turns clockwise, and this 90 degree turn moves
            // the start to 6 o'clock. The arc from 9 o'clock through 12 to 3 o'clock then shows
            // the blend from 25% through 50% to 75% between startColor and endColor.
            gradientMatrix.preRotate(90, 0f, 0f);
            sweepGradient.setLocalMatrix(gradientMatrix);
            progressPaint.setShader(sweepGradient);
        }
    }

    private void setAnimator(float percent) {
        // Cancelling triggers the old animator's onAnimationEnd, which sets lastPercent to the old
        // target before it is read below. A new call therefore starts from the previous target,
        // not from the value in flight.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // we need duration by last > current ? last - current : current - last
        long duration = (long) Math.abs(percent - lastPercent) * 20L;
        // The cast truncates the absolute difference before the multiplication, so going from 0 to
        // 75 lasts 1500 ms and any change below 1 lasts 0 ms.
        animator = ValueAnimator.ofFloat(lastPercent, percent).setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Records the target, not the last animated frame, as the start of the next
                // animation.
                lastPercent = percent;
                // The elastic curve can overshoot past the 0 to 100 range, and these checks pull
                // the final value back inside it.
                if (currentPercent < 0) {
                    currentPercent = 0;
                    invalidate();
                }
                if (currentPercent > 100) {
                    currentPercent = 100;
                    invalidate();
                }
            }
        });
        animator.start();
    }


    /**
     * set progress bar stroke width
     */
    public void setProgressStroke(int dp) {
        // Updates both arc paints, because the track and the progress arc are drawn with the same
        // width.
        strokeWidth = SizeUtils.dp2px(dp);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * set start num
     */
    public void setStartNum(float startNum) {
    }

    /**
     * set whether use custom interpolator or not
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * reset dashboard
     */
    public void reset() {
        // lastPercent is left unchanged, so the next setPercent still starts its animation from
        // the previous target.
        this.currentPercent = 0;
        invalidate();
    }

    /**
     * set front gradient start color
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateGradient();
    }

    /**
     * set front gradient end color
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateGradient();
    }

    /**
     * set percent with animation
     */
    public void setPercent(float percent) {
        // percent uses the 0 to 100 scale, because onDraw divides by 100 and the end clamp keeps 0
        // to 100.
        this.setAnimator(percent);
    }

    /**
     * set text size
     */
    public void setTextSize(int size) {
        this.textSize = size;
        invalidate();
    }

    /**
     * set text
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }


    /**
     * setTextColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * set unit text
     */
    public void setUnit(String text) {
        // Does not invalidate, so the new unit shows on the next redraw.
        this.unit = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //currentPercent
        //==> 0～100
        float percent = currentPercent / 100;
        // Every draw helper uses coordinates relative to this centre, with negative y above it.
        canvas.translate(viewWidth / 2, viewHeight / 2);

        drawBackground(canvas);
        drawArcAndPointer(canvas, percent);
        drawDial(canvas);
        drawValueText(canvas, percent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are measured separately, so a gauge that is not square can result.
        // initRects uses viewWidth for the bottom of both rectangles.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // The rectangles depend on the new width and height, so they are rebuilt here before the
        // next draw.
        updateGradient();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 显示状态变化时恢复为上次的进度
        currentPercent = lastPercent;
    }
}
