/*
 * Exposes a page's registered launcher so that other code can start Intents for a result through
 * it.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** 提供 ActivityResultLauncher 的页面 */
public interface ActivityResultLauncherProvider {
    ActivityResultLauncher<Intent> getActivityResultLauncher();
}
