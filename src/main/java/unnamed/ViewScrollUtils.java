/*
 * Helpers for nested touch handling. They decide whether a view can scroll up or down, map a touch
 * point from a parent into a child's coordinates, and walk the view tree under a touch. The two
 * recursive walks visit children from last to first and descend only into the first child hit.
 * They shift the shared touch point into that child's coordinates and restore it after the
 * recursive call.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ViewScrollUtils {

    public static boolean canScrollUp(@NonNull final View view) {
        // Before API 14 canScrollVertically is not used. A list counts as able to scroll up when
        // its first visible position is above 0 or its first child's top is above the top padding.
        // Other views need scrollY > 0.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks about scrolling up.
            return view.canScrollVertically(-1);
        }
    }

    /**
     * Only visible children can be hit. Example: parent scrollX 0, child left 100, touch x 150
     * gives localX 50, which is a hit if 50 < child width.
     */
    public static boolean isTransformedTouchInView(@NonNull View parentView, @NonNull View childView, float parentTouchX, float parentTouchY, final PointF outLocalPoint) {
        if (childView.getVisibility() != View.VISIBLE) {
            return false;
        }
        final float[] position = new float[2];
        position[0] = parentTouchX;
        position[1] = parentTouchY;
        float localX = position[0] + (parentView.getScrollX() - childView.getLeft());
        float localY = position[1] + (parentView.getScrollY() - childView.getTop());
        boolean isInView = localX >= 0 && localY >= 0 && localX < childView.getWidth() && localY < childView.getHeight();
        if (isInView && outLocalPoint != null) {
            // Receives the offset rather than the local point: localX − parentTouchX equals parent
            // scroll minus child left or top, e.g. −100 in the example above. Callers add it to
            // move the point into child coordinates.
            outLocalPoint.set(localX - parentTouchX, localY - parentTouchY);
        }
        return isInView;
    }

    public static boolean isTouchAllowedForChildren(@NonNull View rootView, PointF touchPoint) {
        // A visible root that can still scroll up returns false at once, before any child is
        // examined.
        if (canScrollUp(rootView) && rootView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!(rootView instanceof ViewGroup) || touchPoint == null) {
            //rootView不是ViewGroup，那么rootView就是叶子节点，那么就捕获触摸事件
            return true;
        }
        //是否捕获事件由子View决定
        ViewGroup parentViewGroup = (ViewGroup) rootView;
        final int childCount = parentViewGroup.getChildCount();
        PointF childPointF = new PointF();
        // Counting down from childCount visits the last-added child first, which is the one drawn
        // on top.
        for (int i = childCount; i > 0; i--) {
            View childView = parentViewGroup.getChildAt(i - 1);
            if (isTransformedTouchInView(parentViewGroup, childView, touchPoint.x, touchPoint.y, childPointF)) {
                //詢問子View是否可消費觸摸事件
                if ("fixed".equals(childView.getTag())) {
                    return false;
                }
                // The PointF is mutated in place, so it is shifted back after the recursive call
                // to leave the caller's point unchanged.
                touchPoint.offset(childPointF.x, childPointF.y);
                boolean isIntercept = isTouchAllowedForChildren(childView, touchPoint);
                touchPoint.offset(-childPointF.x, -childPointF.y);
                return isIntercept;
            }
        }
        //如果子View都不可消費觸摸事件，則交给rootView自己來消費事件
        return true;
    }

    public static boolean canChildrenScrollWithTouch(@NonNull View rootView, PointF touchPoint, final boolean ignoreSelf) {
        // Mirrors isTouchAllowedForChildren but starts from canScrollDown. A leaf, a null point,
        // or a view that ViewChildUtils says to skip answers with ignoreSelf or its own upward
        // scroll.
        if (canScrollDown(rootView) && rootView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!(rootView instanceof ViewGroup) || touchPoint == null || ViewChildUtils.shouldSkipChildren(rootView)) {
            //rootView不是ViewGroup，那么rootView就是叶子节点，那么就捕获触摸事件
            return ignoreSelf || canScrollUp(rootView);
        }
        //是否捕获事件由子View决定
        ViewGroup parentViewGroup = (ViewGroup) rootView;
        final int childCount = parentViewGroup.getChildCount();
        PointF childPointF = new PointF();
        for (int i = childCount; i > 0; i--) {
            View childView = parentViewGroup.getChildAt(i - 1);
            if (isTransformedTouchInView(parentViewGroup, childView, touchPoint.x, touchPoint.y, childPointF)) {
                //詢問子View是否可消費觸摸事件
                if ("fixed".equals(childView.getTag())) {
                    return false;
                }
                touchPoint.offset(childPointF.x, childPointF.y);
                boolean isIntercept = canChildrenScrollWithTouch(childView, touchPoint, ignoreSelf);
                touchPoint.offset(-childPointF.x, -childPointF.y);
                return isIntercept;
            }
        }
        //如果子View都不可消費觸摸事件，則由rootView自己决定
        return ignoreSelf || canScrollUp(rootView);
    }

    public static boolean canScrollDown(@NonNull final View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                final int childCount = absListView.getChildCount();
                if (childCount > 0) {
                    int lastVisiblePosition = absListView.getLastVisiblePosition();
                    // Before API 14, a list counts as able to scroll down when its last visible
                    // position is below childCount − 1 or its last child's bottom is greater than
                    // getPaddingBottom(). An empty list returns false, and non-list views need
                    // scrollY < 0.
                    if (lastVisiblePosition < childCount - 1 || absListView.getChildAt(childCount - 1)
                            .getBottom() > absListView.getPaddingBottom()) {
                        return true;
                    }
                }
                return false;
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // Direction 1 asks about scrolling down.
            return view.canScrollVertically(1);
        }
    }
}
