/*
 * A frame that inflates layout_signal_flow_item into itself and, once built from XML, sends clicks
 * through ViewClickHelper to an ARouter navigation whose route path comes from StringDecryptor.
 */
package com.obraren.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.app.StringDecryptor;
import com.obraren.main.R;
import com.obraren.sceneadsdk.adcore.ad.view.ViewClickHelper;

public class SignalFlow extends FrameLayout {

    /**
     * The shorter constructors chain down to the three-argument one, so the layout is inflated
     * once in every case.
     */
    public SignalFlow(@NonNull Context context) {
        this(context, null);
    }

    public SignalFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalFlow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_signal_flow_item, this);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only when the view comes from XML, so an instance made in code gets
        // no click handler.
        super.onFinishInflate();
        new ViewClickHelper(this)
                .setOnClickListener(v -> ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation());
    }

}
