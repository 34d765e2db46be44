/*
 * Colors an activity's status bar, using colorForM on Android M and later and colorBeforeM on
 * earlier versions. Translucent mode sets the translucent-status flag and tints the bar through
 * SystemBarTint. Otherwise it clears that flag and lets the window draw the bar background itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色：Android M 起用可配深色图标的颜色，之前用较深的颜色；沉浸时状态栏半透明，由 SystemBarTint 着色
 */
public class StatusBarConfig {

    public static void apply(Activity activity, boolean translucent, int colorForM, int colorBeforeM) {
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? colorForM : colorBeforeM;
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            new SystemBarTint(activity).setStatusBarColor(color);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Window.setStatusBarColor takes effect only when this flag is set and the translucent
            // flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
