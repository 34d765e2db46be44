package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/**
 * A native draw (full-screen video feed) ad layout whose button colours the caller may set.
 */
public class VideoDrawStyle extends BaseNativeAdRender {

    public VideoDrawStyle(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void setBtnBackgroundColors(int[] colors) {
        btnTV.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }

    public void setBtnTextColor(int color) {
        btnTV.setTextColor(color);
    }
}
