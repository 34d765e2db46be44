/*
 * Adds two hooks to ActivityCallback: one for when an activity is created and one for an
 * ActivityResult delivered back to it.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

public interface ActivityResultHandler extends ActivityCallback {
    void onActivityCreated(Activity activity);
    void onActivityResult(ActivityResult activityResult);
}
