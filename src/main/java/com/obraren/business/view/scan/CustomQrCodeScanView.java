/*
 * Extends the barcode scanner library's viewfinder: setScanStyle replaces the mask colour outside
 * the frame and setBitmap decodes an image resource, and each redraws the view. onDraw lets the
 * parent draw first, then stretches the bitmap over framingRect so it lies on top.
 */
package com.obraren.business.view.scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * 扫码取景框：可设置遮罩颜色和取景框顶部的图片。
 */
public class CustomQrCodeScanView extends ViewfinderView {
    private Bitmap frameBitmap;

    public CustomQrCodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param colorRes 取景框外遮罩颜色资源 */
    public void setScanStyle(Activity activity, int colorRes) {
        setMaskColor(ContextCompat.getColor(activity, colorRes));
        invalidate();
    }

    /** @param drawableRes 取景框顶部图片 */
    public void setBitmap(int drawableRes) {
        frameBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No image may have been set, and framingRect stays null until the parent knows the frame
        // size; in either case nothing extra is drawn.
        if (frameBitmap != null && framingRect != null) {
            canvas.drawBitmap(frameBitmap, null, framingRect, paint);
        }
    }
}
