/*
 * Declares the contract for a swipe-back component: turning the gesture on or off, reporting drag
 * progress, exposing the swiped and target views, and receiving touch events and child scroll
 * notices from a RefreshLayoutApi.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeBackHandler {

    void onSwipeProgress(int dragHandler, int left, int top);

    void setSwipeEnabled(boolean swipeEnabled);

    boolean isSwipeEnabled();

    void setSwipeListener(ViewPredicate listener);

    @NonNull
    View getView();

    @NonNull
    View getTargetView();

    boolean isSwipeBackEnabled();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int enable);

    void onChildScroll(RefreshLayoutApi refreshLayoutApi, View view, View targetView);

    void handleTouchEvent(MotionEvent ev);

}
