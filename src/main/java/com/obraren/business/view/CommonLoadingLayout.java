/*
 * A FrameLayout whose constructors all chain to the three-argument one and which runs setupViews
 * once inflation from XML finishes.
 */
package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonLoadingLayout extends FrameLayout {

    public CommonLoadingLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the XML children have been added, so setupViews can look them up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    private void setupViews() {

    }
}
