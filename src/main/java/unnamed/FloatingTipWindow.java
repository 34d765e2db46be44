/*
 * Shows at most one small tip window over the top activity through a lazily created singleton.
 * showImageTip and showIconTip both go through showTip. showTip first dismisses any current tip,
 * then inflates a new layout and fills in the text and the icon. It then adds the view to the top
 * activity's WindowManager. The view is held only through a weak reference. dismiss removes the
 * view if it is still attached and then clears that reference. The window never takes focus or
 * touches.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.base.R;
import com.obraren.tool.utils.ThreadUtils2;

import java.lang.ref.WeakReference;

public class FloatingTipWindow {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FloatingTipWindow instance;
    /**
     * Holds the current tip view weakly, so get() may return null once the view is no longer
     * referenced elsewhere.
     */
    private WeakReference<View> tipViewRef;

    private FloatingTipWindow() {

    }

    /**
     * Vertical offset of 100dp from the top, converted to pixels once when the class loads.
     */
    private static final int offsetY = SizeUtils.dp2px(100);

    private WindowManager getWindowManager() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return null;
        }
        // The manager comes from whichever activity is on top at call time; returns null when
        // there is none.
        return (WindowManager) activity.getSystemService(StringDecryptor.decrypt(""));
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.format = PixelFormat.TRANSPARENT;
        layoutParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParam.y = offsetY;
        layoutParam.gravity = Gravity.TOP | Gravity.START;
        layoutParam.windowAnimations = 0;
        // Not focusable and not touchable, so input and touches go to the window underneath.
        layoutParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return layoutParam;
    }

    public static FloatingTipWindow getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that raced past the first check from both creating one.
        if (instance == null) {
            synchronized (FloatingTipWindow.class) {
                if (instance == null) {
                    instance = new FloatingTipWindow();
                }
            }
        }
        return instance;
    }

    private void showTip(boolean isShowIcon, CharSequence message, String iconUrl, @DrawableRes int icon) {
        // An empty message, or an image tip without a URL, returns before dismiss, so any tip
        // already shown stays up.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (isShowIcon && TextUtils.isEmpty(iconUrl)) {
            return;
        }

        // The previous tip is removed before a new one is built, which keeps only one tip on
        // screen.
        dismiss();

        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        // Inflated with no parent; the window layout params set below take the place of any
        // parent-based params.
        tipViewRef = new WeakReference<>(LayoutInflater.from(activity).inflate(R.layout.huyi_window_video_tip, null));

        TextView tv = tipViewRef.get().findViewById(R.id.tv_message);

        tv.setText(message);
        ImageView iv = tipViewRef.get().findViewById(R.id.iv_icon);

        if (isShowIcon) {
            Glide.with(activity).load(iconUrl).into(iv);
        } else if (icon != -1) {
            iv.setImageResource(icon);
        }

        tipViewRef.get().setLayoutParams(createLayoutParams());
        try {
            WindowManager manager = getWindowManager();
            if (manager == null) {
                // With no top activity the view is inflated but never added.
                return;
            }
            // Any exception from addView is caught and only printed.
            manager.addView(tipViewRef.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showImageTip(CharSequence message, String iconUrl) {
        showTip(true, message, iconUrl, -1);
    }

    public void showIconTip(CharSequence message, @DrawableRes int icon) {
        showTip(false, message, "", icon);
    }

    public void dismiss() {
        if (tipViewRef == null) {
            return;
        }
        WindowManager manager = getWindowManager();
        if (tipViewRef.get() != null && tipViewRef.get().getParent() != null && manager != null) {
            try {
                manager.removeView(tipViewRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reference is cleared even when removal was skipped because the view was detached or
        // no manager was found.
        tipViewRef.clear();

        ThreadUtils2.removeFromMainThread(this::dismiss);
    }
}
