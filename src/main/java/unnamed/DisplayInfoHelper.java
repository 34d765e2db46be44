package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the app's text size independent of the system font scale, and describes the display.
 */
public class DisplayInfoHelper {

    private static final DisplayInfoHelper INSTANCE = new DisplayInfoHelper();

    public static DisplayInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The Application's resources: the font scale is fixed at 1. */
    public void adjustResources(Resources resources) {
        applyFontAdaptation(resources);
    }

    public void applyFontAdaptation(Resources resources) {
        setFontScale(resources, 1f);
    }

    /** Gives back the system's own font scale. */
    public void restoreDefault(Resources resources) {
        setFontScale(resources, Resources.getSystem().getConfiguration().fontScale);
    }

    private void setFontScale(Resources resources, float fontScale) {
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public String getDisplayInfo(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "," + metrics.densityDpi;
    }
}
