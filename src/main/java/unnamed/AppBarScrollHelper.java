/*
 * Hooks a CoordinatorLayout page so that each of its direct AppBarLayout children reports to a
 * caller callback whether it is fully expanded or fully collapsed, and turns off nested scrolling
 * on the refresh layout's footer. applyScrollFix is the entry point and calls bindAppBarListeners
 * only when the view is a CoordinatorLayout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * CoordinatorLayout 滚动兼容工具：通过 OnOffsetChangedListener 回调
 * 判断 AppBar 偏移状态并通知回调，同时禁用 Footer 嵌套滚动。
 */
public class AppBarScrollHelper {

    /**
     * 遍历子 View，为所有 AppBarLayout 添加 OnOffsetChangedListener，
     * 根据偏移量实时驱动 {@link AppBarStateListener#onStateChanged} 回调。
     */
    private static void bindAppBarListeners(ViewGroup group, final AppBarStateListener callback) {
        // Walks from the last child to the first and checks only direct children, so an
        // AppBarLayout nested deeper gets no listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        // Offset is 0 when fully shown and negative as it scrolls away; with a
                        // total scroll range of 300, offset -300 gives collapsed true, while -120
                        // gives both false.
                        boolean completelyExpanded = offset >= 0;
                        boolean completelyCollapsed = appBarLayout.getTotalScrollRange() + offset <= 0;
                        callback.onStateChanged(completelyExpanded, completelyCollapsed);
                    }
                };
                ((AppBarLayout) child).addOnOffsetChangedListener(listener);
            }
        }
    }

    /**
     * 为 CoordinatorLayout 类型的页面内容应用滚动修正：
     * 1. 禁用 Footer 嵌套滚动
     * 2. 绑定 AppBarLayout OnOffsetChangedListener，把偏移状态回调出去
     *
     * @param contentView 当前页面内容视图
     * @param smartRefreshLayout 与该页面关联的刷新布局对象
     * @param callback         AppBar 偏移状态回调
     */
    public static void applyScrollFix(View contentView,
                                      RefreshLayoutApi smartRefreshLayout,
                                      AppBarStateListener callback) {
        // Any Throwable, such as a NullPointerException from a null smartRefreshLayout, is
        // swallowed, leaving the page without the fix and with no error.
        try {
            if (contentView instanceof CoordinatorLayout) {
                smartRefreshLayout.getRefreshFooter().setEnableNestedScroll(false);
                bindAppBarListeners((ViewGroup) contentView, callback);
            }
        } catch (Throwable ignored) {}
    }
}
