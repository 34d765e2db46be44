/*
 * Runs a MainActivityHook on an activity only when its class name equals the main activity class
 * set in the SDK params; any other activity, or null, gets nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class MainActivityAdHelper {
    public static void dispatchActivityEvent(Activity activity) {
        ActivityHandler handler = createMainActivityHook(activity);
        if (handler != null) {
            handler.handleActivity(activity);
        }
    }

    private static ActivityHandler createMainActivityHook(Activity activity) {
        // A null activity becomes an empty name, which no class name equals, so nothing is
        // dispatched.
        String activityName = activity != null ? activity.getClass().getName() : "";
        if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null &&
                TextUtils.equals(SceneAdSdk.getParams().getMainActivityClass().getName(), activityName)) {
            return new MainActivityHook();
        }
        return null;
    }
}
