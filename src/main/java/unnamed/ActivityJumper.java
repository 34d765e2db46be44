/*
 * Starts activities either from a Context the caller gives or, when none is given, from the
 * foreground Activity found by ActivityUtils. Both entry points add FLAG_ACTIVITY_NEW_TASK only
 * for contexts that are not an Activity. If no context is given and no Activity is on top, they do
 * nothing and report nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;

public class ActivityJumper {

    public static void startActivity(Class<?> activityClass) {
        startActivityFrom(null, activityClass);
    }

    public static void startActivityFrom(Context context, Class<?> activityClass) {
        if (context == null) {
            final Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                topActivity.startActivity(new Intent(topActivity, activityClass));
            }
        } else {
            final Intent intent = new Intent(context, activityClass);
            // A non-Activity context, such as the application, has no task of its own, so Android
            // needs NEW_TASK to launch from it; an Activity context launches into its own task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    public static void startIntent(Context context, @NonNull Intent intent) {
        if (context == null) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                topActivity.startActivity(intent);
            }
        } else {
            // setFlags replaces every flag already on the caller's intent rather than adding to
            // them.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void startIntent(@NonNull Intent intent) {
        startIntent(null, intent);
    }
}
