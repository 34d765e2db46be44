/*
 * Resizes the first child of an activity's content frame so the layout shrinks when the soft
 * keyboard covers part of the window. The child returns to full height when the keyboard goes
 * away. A global-layout listener registered in the constructor runs adjustContentHeight on each
 * layout pass. That method compares the window's visible frame with the content frame's measured
 * height. The listener stays registered on the child's view tree until release is called.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.utils.StatusBarUtil;

/**
 * 弹出软键盘时根据可见区域调整内容布局高度。
 */
public class SoftKeyboardResizer {

    private View contentChild;
    private FrameLayout.LayoutParams childLayoutParams;
    /**
     * Holds the visible height from the previous pass. It starts at 0, so the first layout pass
     * always adjusts.
     */
    private int lastVisibleHeight;
    private final FrameLayout contentFrame;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The content frame must already have a child at index 0, because its view tree observer and
     * layout params are read here.
     */
    public SoftKeyboardResizer(Activity activity) {
        this.contentFrame = activity.findViewById(android.R.id.content);
        this.contentChild = contentFrame.getChildAt(0);

        // 监听视图树中全局布局发生改变或者视图树中某个视图的可视状态发生改变
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }


    private void adjustContentHeight() {
        // 计算出可见屏幕的高度
        int visibleHeight = computeVisibleHeight();

        // 避免一些不必要的布局请求
        if (visibleHeight != lastVisibleHeight) {
            int decorHeight = contentFrame.getMeasuredHeight();

            // Despite the name, this is the hidden height: frame height minus visible window
            // height. For example, a frame of 2000 with 1200 visible gives 800 hidden, which is
            // above 2000/4 = 500. The keyboard is then taken as open, and the child height becomes
            // 1200, plus the status bar height on API 19 and above.
            int visibleHeightScreen = decorHeight - visibleHeight;

            // 不可见部分超过高度的1/4，视为弹出软键盘
            if (visibleHeightScreen > decorHeight / 4) {
                // 将屏幕高度设置为可见高度
                if (Build.VERSION.SDK_INT >= 19) {
                    /** KITKAT以上需要算上状态栏的高度 */
                    childLayoutParams.height = decorHeight - visibleHeightScreen + StatusBarUtil.getStatusBarHeight(contentFrame.getResources());
                } else {
                    /** KITKAT以下不用算状态栏的高度 */
                    childLayoutParams.height = decorHeight - visibleHeightScreen;
                }
            } else {
                // 软键盘隐藏的时候，布局高度等于规定的高度
                childLayoutParams.height = decorHeight;
            }

            // 请求重新布局
            contentChild.requestLayout();
            // Updated only after a change, so later passes with the same visible height skip the
            // requestLayout call, which would otherwise trigger yet another layout pass.
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 计算View的可视高度 1.获取窗口视图 2.获取可视屏幕 3.计算高度差
     *
     * @return 不包括软键盘的屏幕高度
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        // 获取窗口的可见区域
        contentChild.getWindowVisibleDisplayFrame(rect);
        // The difference of bottom and top of the window's visible display frame, which leaves out
        // the area covered by the soft keyboard.
        return rect.bottom - rect.top;
    }

    public void release(){
        if (layoutListener != null && contentChild!= null) {
            // Clearing the field makes later release calls do nothing.
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
