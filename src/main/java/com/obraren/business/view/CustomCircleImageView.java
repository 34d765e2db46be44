/*
 * Clips its drawing to the largest circle centred in the view before the image view draws; a 200
 * by 120 view gets a circle of radius 60 centred at (100, 60).
 */
package com.obraren.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形裁剪的图片（头像）
 */
public class CustomCircleImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
