/*
 * Singleton that keeps a splash ad's view after show. On attach, it moves that view into a new
 * FrameLayout a third of the parent's size, pinned to the parent's bottom-end corner. show must
 * come before attach, which returns null until a view is stored. release drops the three
 * references, and the enabled flag is only stored and read back.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * 穿山甲开屏点睛：开屏结束后移到屏幕角落的小窗
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();
    private boolean clickEyeEnabled;
    private TTSplashAd splashAd;
    private View splashView;
    private View eyeView;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setClickEyeEnabled(boolean enabled) {
        clickEyeEnabled = enabled;
    }

    public boolean isClickEyeEnabled() {
        return clickEyeEnabled;
    }

    /** 保存开屏广告及其视图 */
    public void show(TTSplashAd ad, View splashView, View decorView) {
        this.splashAd = ad;
        this.splashView = splashView;
    }

    /** 将开屏视图移到角落小窗 */
    public View attach(View container, ViewGroup decorView, ViewGroup parent, ClickEyeCallback callback) {
        // Returns null without changing any view if show has stored no view or no parent is given.
        if (splashView == null || parent == null) {
            return null;
        }
        // The view must leave its current parent first: a View can have only one parent, and
        // addView throws otherwise.
        TTSplashUtil.removeFromParent(splashView);
        FrameLayout eye = new FrameLayout(parent.getContext());
        // Integer thirds with a floor of 1 pixel. For example, a 1080×2340 parent gives a 360×780
        // window, and a parent not yet laid out (0×0) gives 1×1.
        int width = Math.max(1, parent.getWidth() / 3);
        int height = Math.max(1, parent.getHeight() / 3);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = android.view.Gravity.END | android.view.Gravity.BOTTOM;
        eye.addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(eye, lp);
        eyeView = eye;
        if (callback != null) {
            // No animation runs: the callback gets 100 and then finish at once, on the calling
            // thread.
            callback.onAnimationUpdate(100);
            callback.onAnimationFinish();
        }
        return eye;
    }

    /**
     * True only while the window is still in some parent; after release it is false.
     */
    public boolean isShowing() {
        return eyeView != null && eyeView.getParent() != null;
    }

    /**
     * Clears references only; an attached window stays in its parent.
     */
    public void release() {
        splashAd = null;
        splashView = null;
        eyeView = null;
    }

    public interface ClickEyeCallback {
        void onAnimationUpdate(int animatedValue);

        void onAnimationFinish();
    }
}
