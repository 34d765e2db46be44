/*
 * Hides the soft keyboard attached to a window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardHelper {

    /** 收起窗口当前焦点上的软键盘 */
    public static void hideKeyboard(Context context, Window window) {
        View view = window.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window token. A missing
        // InputMethodManager just skips the call.
        if (view == null) {
            view = window.getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
