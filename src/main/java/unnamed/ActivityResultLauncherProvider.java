package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** A screen that hands out its activity-result launcher (the main screen's, for pages that start others for a result). */
public interface ActivityResultLauncherProvider {
    ActivityResultLauncher<Intent> getActivityResultLauncher();
}
