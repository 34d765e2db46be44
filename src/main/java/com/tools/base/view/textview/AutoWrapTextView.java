/*
 * Inserts line breaks itself so that text wraps at any character, once a line's measured width
 * would pass the view's content width.
 */
package com.tools.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按控件宽度逐字换行的 TextView(中英文混排时不按单词断行)
 */
public class AutoWrapTextView extends AppCompatTextView {

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdaptiveText(String text) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0 or less, so the text is set unbroken.
        if (width <= 0 || text == null) {
            setText(text);
            return;
        }
        StringBuilder out = new StringBuilder();
        // A limit of -1 keeps trailing empty lines; text ending in a newline keeps its final empty
        // line.
        for (String line : text.split("\n", -1)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            float used = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                float w = getPaint().measureText(String.valueOf(c));
                // For example, with a width of 100 and characters 30 wide, the fourth character
                // gives 90 + 30 > 100, so a break goes before it.
                if (used + w > width) {
                    out.append('\n');
                    used = 0;
                }
                out.append(c);
                used += w;
            }
        }
        setText(out.toString());
    }
}
