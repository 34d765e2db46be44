/*
 * Reports whether a view handles its own scrolling: list views, scroll views, web views, or any
 * AndroidX scrolling or nested-scrolling child.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/** 判断View是否自己处理滚动 */
public final class ViewChildUtils {

    public static boolean shouldSkipChildren(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof ScrollingView || view instanceof NestedScrollingChild;
    }
}
