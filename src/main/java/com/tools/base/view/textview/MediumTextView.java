/*
 * Fakes a medium weight by filling the glyphs and also stroking them with a 0.7 px outline, which
 * thickens each glyph slightly.
 */
package com.tools.base.view.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中粗字体的 TextView
 */
public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(0.7f);
    }
}
