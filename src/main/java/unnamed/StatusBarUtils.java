/*
 * Helpers for laying content out under the status bar. One sets fitsSystemWindows on an activity's
 * layout root, and the other pads a view group down by the status bar height.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {

    public static void setContentFitsSystemWindows(Activity activity, boolean fitsSystemWindows) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) content;
            // Only the first child of the content frame is changed; an empty frame is left alone.
            View rootView = vp.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

    public static void applyStatusBarPadding(ViewGroup viewGroup) {
        int topHeight = BarUtils.getStatusBarHeight();
        // The view must already have layout params, since lp is used below without a null check.
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
        // A fixed height grows by the bar height so the padding does not squeeze the content, e.g.
        // 48 px with a 24 px bar becomes 72 px; MATCH_PARENT and WRAP_CONTENT are negative and
        // stay as they are.
        if (lp.height > 0) {
            lp.height += topHeight;
        }
        viewGroup.setPadding(0, topHeight, 0, 0);
        viewGroup.setLayoutParams(lp);
    }

}
