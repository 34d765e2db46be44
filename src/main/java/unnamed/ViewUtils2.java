/*
 * Static helpers for views and contexts: walking a context chain to its Activity, clamping ints,
 * testing for empty drawables or lists, and detaching a view from its parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class ViewUtils2 {

    public static Activity findActivity(Context context, int maxIterations) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        int iterations = 0;
        // Unwraps base contexts until an Activity turns up. A context that is not a wrapper, or a
        // chain longer than maxIterations+1 steps, falls back to the top activity from
        // BasePopupSDK.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (iterations > maxIterations) {
                return razerdp.basepopup.BasePopupSDK.getInstance().getTopActivity();
            }
            context = ((ContextWrapper) context).getBaseContext();
            iterations++;
        }
        return razerdp.basepopup.BasePopupSDK.getInstance().getTopActivity();
    }

    public static int clamp(int value, int min, int max) {
        // If min exceeds max, min wins: clamp(5, 10, 3) gives min(5,3)=3, then max(10,3)=10.
        return Math.max(min, Math.min(value, max));
    }

    public static boolean isEmptyDrawable(Drawable drawable) {
        // A fully transparent ColorDrawable counts as empty; any other drawable that is not null
        // does not.
        return drawable == null || (drawable instanceof ColorDrawable && (((ColorDrawable) drawable).getColor() == Color.TRANSPARENT));
    }

    public static boolean isListEmpty(List<?> data) {
        return data == null || data.size() <= 0;
    }

    public static View removeFromParent(View view) {
        if (view == null) {
            return view;
        }
        ViewParent viewParent = view.getParent();
        // A view with no parent, or with a parent that is not a ViewGroup, is returned as it is.
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
        return view;
    }
}
