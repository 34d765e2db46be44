/*
 * Draws colored views behind translucent system bars. The constructor uses the activity's theme
 * attributes and window flags to decide which bars are translucent, then measures bar sizes
 * through SystemBarConfig and adds a view to the decor view for each enabled bar. The navigation
 * view goes to the bottom in portrait or on screens at least 600dp wide, and to the right edge
 * otherwise. Views start hidden, so callers must call the visibility setters to show them; every
 * setter does nothing for a bar that was not enabled.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {

    /**
     * Read once at class load through reflection on android.os.SystemProperties. It stays null
     * below KitKat or if the reflection fails, and it only affects the navigation bar check when
     * it equals "1" or "0".
     */
    private static String systemProperty = null;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                systemProperty = (String) get.invoke(null, "");
            } catch (Throwable ignore) {
                systemProperty = null;
            }
        }
    }

    private final SystemBarConfig config;

    private View statusBarView;
    private View navigationBarView;

    private boolean statusBarEnabled;
    private boolean navigationBarEnabled;

    /**
     * Constructor. Adds status bar and navigation bar tint views to the decor view
     * of the specified activity when the bars are translucent.
     *
     * @param activity The calling activity.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // check theme attrs
            int[] attrs = {android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation};
            TypedArray a = activity.obtainStyledAttributes(attrs);
            try {
                // Theme attributes give the starting value; the window flags checked next can only
                // turn a bar on, never off.
                statusBarEnabled = a.getBoolean(0, false);
                navigationBarEnabled = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // check window flags
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                statusBarEnabled = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navigationBarEnabled = true;
            }
        }

        // Bar sizes are measured once here, so the tint views do not follow later orientation or
        // configuration changes.
        config = new SystemBarConfig(activity, statusBarEnabled, navigationBarEnabled);
        // A navigation bar with zero measured height disables its tint even when translucency was
        // requested. This must happen before the views are added, because addStatusBarView reads
        // navigationBarEnabled.
        if (!config.isNavigationBarPresent()) {
            navigationBarEnabled = false;
        }

        // add status bar view
        if (statusBarEnabled) {
            addStatusBarView(activity, decorViewGroup);
        }

        // add navigation bar view
        if (navigationBarEnabled) {
            addNavigationBarView(activity, decorViewGroup);
        }
    }

    /**
     * Set the background color of the status bar view.
     *
     * @param res A ColorInt to use.
     */
    public void setStatusBarColor(int res) {
        if (statusBarEnabled) {
            // statusBarView exists only when statusBarEnabled is true, so this guard prevents a
            // NullPointerException.
            this.statusBarView.setBackgroundColor(res);
        }
    }

    public void setNavigationBarColor(int res) {
        if (navigationBarEnabled) {
            this.navigationBarView.setBackgroundColor(res);
        }
    }

    public void setStatusBarVisible(boolean show) {
        if (statusBarEnabled) {
            this.statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarVisible(boolean show) {
        if (navigationBarEnabled) {
            this.navigationBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one color to both bars; each half is skipped on its own if its bar is disabled.
     */
    public void setTintColor(int res) {
        setStatusBarColor(res);
        setNavigationBarColor(res);
    }

    private void addNavigationBarView(Context context, ViewGroup decorViewGroup) {
        navigationBarView = new View(context);

        FrameLayout.LayoutParams params;
        // Example: a phone whose smallest width is 360dp, held in landscape, fails both tests, so
        // the view becomes a full-height strip on the right, sized by the navigation bar width.
        if (config.isLargeScreenOrPortrait()) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavigationBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }

        navigationBarView.setLayoutParams(params);

        // Black with alpha 0x99, about 60 percent opaque; the view stays GONE until
        // setNavigationBarVisible(true) is called.
        navigationBarView.setBackgroundColor(0x99000000);
        navigationBarView.setVisibility(View.GONE);

        decorViewGroup.addView(navigationBarView);
    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;

        // When the navigation view sits on the right, the status view is shortened by its width so
        // the two do not overlap in the top-right corner.
        if (navigationBarEnabled && !config.isLargeScreenOrPortrait()) {
            params.rightMargin = config.getNavigationBarWidth();
        }

        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);

        decorViewGroup.addView(statusBarView);
    }

    /**
     * Class which describes system bar sizing and other characteristics for the current
     * device configuration.
     */
    public static class SystemBarConfig {

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int measureNavigationBarHeight(Context context) {
            Resources resources = context.getResources();
            int result = 0;
            // portrait is already set by the constructor before this runs, and it picks the
            // portrait or landscape height resource. Without a soft bar the height is 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && hasSoftNavigationBar(context)) {
                result = getDimensionByName(resources, portrait ?
                        "navigation_bar_height" : "navigation_bar_height_landscape");
            }

            return result;
        }

        private static int getDimensionByName(Resources resources, String name) {
            int result = 0;
            // Looks up an Android framework dimension by name. An id of 0 means the resource does
            // not exist on this device, and the result is then 0.
            int resourceId = resources.getIdentifier(name, "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private static boolean hasSoftNavigationBar(Context context) {
            Resources resources = context.getResources();
            boolean hasNavBar;
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id != 0) {
                hasNavBar = resources.getBoolean(id);

                // When the system property is "1" or "0", it overrides the framework default: "1"
                // reports no bar and "0" reports one.
                if ("1".equals(systemProperty)) {
                    hasNavBar = false;
                } else if ("0".equals(systemProperty)) {
                    hasNavBar = true;
                }
            } else {
                // Devices without the framework flag are taken to have a soft bar only when there
                // is no hardware menu key.
                hasNavBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
            }

            return hasNavBar;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private static int getActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();

                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);

                // Converts the theme's actionBarSize dimension to pixels for the current display
                // density.
                result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }

            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private static int measureNavigationBarWidth(Context context) {

            Resources resources = context.getResources();

            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && hasSoftNavigationBar(context)) {
                result = getDimensionByName(resources, "navigation_bar_width");
            }

            return result;
        }

        @SuppressLint("NewApi")
        private static float getSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics includes the area taken by system bars, so the size does not shrink
            // when bars are visible; older versions fall back to getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            // Example: 1080x1920 pixels at density 3 gives 360x640dp, so 360 is returned in either
            // orientation.
            return Math.min(widthDp, heightDp);
        }

        private final int statusBarHeight;
        private final boolean navigationBarPresent;
        private final int navigationBarHeight;
        private final int navigationBarWidth;
        private final boolean portrait;
        private final float smallestWidthDp;

        private SystemBarConfig(Activity activity, boolean translucentStatusBar,
                                boolean traslucentNavBar) {
            Resources res = activity.getResources();

            // Must be assigned before measureNavigationBarHeight runs, because that method reads
            // it.
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            smallestWidthDp = getSmallestWidthDp(activity);
            statusBarHeight = getDimensionByName(res, "status_bar_height");
            getActionBarHeight(activity);
            navigationBarHeight = measureNavigationBarHeight(activity);
            navigationBarWidth = measureNavigationBarWidth(activity);
            // In landscape this uses the landscape height resource, so presence follows the
            // current orientation.
            navigationBarPresent = navigationBarHeight > 0;
        }

        public boolean isNavigationBarPresent() {
            return navigationBarPresent;
        }

        public int getNavigationBarWidth() {
            return navigationBarWidth;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }

        public boolean isLargeScreenOrPortrait() {
            // A smallest width of 600dp is the threshold for a large screen; such screens keep the
            // navigation bar at the bottom even in landscape.
            return smallestWidthDp >= 600 || portrait;
        }
    }
}
