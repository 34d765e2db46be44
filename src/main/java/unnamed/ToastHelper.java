/*
 * Shows toasts through one static slot. Each new toast first cancels the stored one, so only the
 * newest stays visible. Plain toasts come from makeText, showMessage inflates a centered layout
 * with an icon, and hideLoading only cancels.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.obraren.toolutil.databinding.CommonToastImageViewBinding;

/**
 * Toast 提示；同一时间只显示最新的一条
 */
public class ToastHelper {

    /**
     * Holds the most recently created toast. cancel clears it.
     */
    private static Toast current;

    public static Toast makeText(Context context, String text, int duration) {
        cancel();
        // The application context keeps the static toast from holding on to the caller's Activity.
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        return current;
    }

    public static void show(Context context, String text) {
        // Null or empty text shows nothing and leaves any current toast on screen.
        if (!TextUtils.isEmpty(text)) {
            makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /**
     * 居中显示带图标的提示
     */
    public static void showMessage(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        cancel();
        CommonToastImageViewBinding view = CommonToastImageViewBinding.inflate(LayoutInflater.from(context.getApplicationContext()));
        view.text.setText(text);
        current = new Toast(context.getApplicationContext());
        current.setView(view.getRoot());
        current.setGravity(Gravity.CENTER, 0, 0);
        current.setDuration(Toast.LENGTH_SHORT);
        current.show();
    }

    public static void showLoading(Context context, String text) {
        makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void hideLoading(Context context, String text) {
        cancel();
    }

    /**
     * Clears the slot after cancelling, so a later cancel does not act on an old toast.
     */
    private static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
