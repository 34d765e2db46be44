/*
 * View shown before the network check, offering a start action.
 */
package com.obraren.fakepage.preventrubnet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.page.R;

/**
 * 防蹭网：检测前
 */
public class ReadyDetectRubNetView extends LinearLayout {
    private final TextView action;

    public ReadyDetectRubNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_rubnet_state, this);
        ((TextView) findViewById(R.id.tv_rubnet_state)).setText(R.string.rubnet_ready);
        // Kept in a field so setOnClickStartDetect can attach the listener later.
        action = findViewById(R.id.tv_rubnet_action);
        action.setText(R.string.rubnet_start);
    }

    /**
     * The caller's listener goes on the action text only, not on the whole view, and a later call
     * replaces it.
     */
    public void setOnClickStartDetect(View.OnClickListener listener) {
        action.setOnClickListener(listener);
    }
}
