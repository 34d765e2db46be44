/*
 * Makes a view draggable by installing itself as the view's touch listener. A press records where
 * the finger and the view start, and moves past the system touch slop shift the view's
 * translation. A release with no drag counts as a click. release() removes the touch listener and
 * drops both references.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 悬浮视图助手：拖动时视图跟随手指移动，未移动的轻点交给点击监听
 */
public class FloatViewHelper implements View.OnTouchListener {

    private View view;
    private View.OnClickListener onClickListener;
    /**
     * The distance in pixels the finger must travel on either axis before a press becomes a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates and the view's translation, both taken at press, so each move sets an
     * absolute offset instead of adding up small deltas.
     */
    private float downX, downY, startX, startY;
    private boolean moved;

    public FloatViewHelper(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(this);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once moved is set the slop test is skipped, so small moves after a drag still
                // follow the finger. Example: slop 8, finger at +5 then +10 on x; nothing happens
                // at +5, then translationX becomes startX + 10.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    v.setTranslationX(startX + dx);
                    v.setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && onClickListener != null) {
                    onClickListener.onClick(v);
                }
                return true;
            default:
                // Other actions, such as cancel, are not consumed.
                return false;
        }
    }

    public void release() {
        if (view != null) {
            view.setOnTouchListener(null);
            view = null;
        }
        onClickListener = null;
    }
}
