/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. A delayed
 * variant posts the show call to the view's message queue.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    /**
     * show input method
     *
     * @param et
     */
    public static void showSoftInput(View et) {
        // A null view throws here, unlike the delayed variant. SHOW_IMPLICIT requests the keyboard
        // without forcing it.
        InputMethodManager im = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)
            im.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * hide input method
     *
     * @param v
     */
    public static void hideSoftInput(View v) {
        // Any exception is caught and printed, so hiding is best effort. The window token comes
        // from v, so v should be attached to a window.
        try {
            InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftInputDelayed(final View et, long delay) {
        if (et == null) {
            return;
        }
        // The runnable keeps a reference to the view until it runs after delay milliseconds.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(et);
            }
        }, delay);
    }
}
