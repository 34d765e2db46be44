/*
 * View for the running check: each time it becomes visible it spins its icon for DETECT_MS and
 * then calls the registered listener.
 */
package com.obraren.fakepage.preventrubnet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.page.R;

/**
 * 防蹭网：检测中。显示后转动图标，DETECT_MS 后回调结束。
 */
public class DetectingRubNetFinishView extends LinearLayout {
    static final long DETECT_MS = 3000;

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener listener;
    /**
     * Cancels the icon animation before reporting the end.
     */
    private final Runnable finish = () -> {
        findViewById(R.id.iv_rubnet_state).animate().cancel();
        if (listener != null) {
            listener.onFinish();
        }
    };

    public DetectingRubNetFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_rubnet_state, this);
        ((TextView) findViewById(R.id.tv_rubnet_state)).setText(R.string.rubnet_detecting);
        findViewById(R.id.tv_rubnet_action).setVisibility(GONE);
    }

    public void registerFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cleared on every visibility change, so repeated shows do not queue extra finishes and a
        // hide cancels the pending one.
        removeCallbacks(finish);
        // Only this view's own change starts a run, not an ancestor's; the icon makes three full
        // turns over 3000 ms.
        if (changedView == this && visibility == VISIBLE) {
            findViewById(R.id.iv_rubnet_state).animate().rotationBy(360f * 3).setDuration(DETECT_MS).start();
            postDelayed(finish, DETECT_MS);
        }
    }
}
