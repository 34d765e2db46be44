/*
 * Reports whether developer settings are on, read live from Settings.Global, and whether any
 * listed su binary was found, cached from the last checkRootStatus call.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

/** 检查开发者选项和root */
public class DeveloperOptionsChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};
    /**
     * False until checkRootStatus has run.
     */
    private static volatile boolean rooted;

    public static boolean isDeveloperModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static void checkRootStatus() {
        // Stops at the first su path that exists. If none exist, the flag is reset to false.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                rooted = true;
                return;
            }
        }
        rooted = false;
    }

    public static boolean isRooted() {
        return rooted;
    }
}
