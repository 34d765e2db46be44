/*
 * Returns the top safe inset from QMUINotchHelper, computed once and cached statically; a null
 * activity yields 0 without caching.
 */
package unnamed;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUINotchHelper;

public class NotchHelper {

    private static int notchHeight = -1;

    public static int getNotchHeight(Activity activity) {

        if (activity == null) {
            return 0;
        }

        if (notchHeight == -1) {
            notchHeight = QMUINotchHelper.getSafeInsetTop(activity);
        }

        return notchHeight;
    }
}
