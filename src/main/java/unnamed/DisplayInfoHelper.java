/*
 * Singleton that pins a Resources object's font scale to 1, or restores the system value, and
 * formats screen size and density as text. Both scale methods go through setFontScale.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 字体大小不随系统设置变化
 */
public class DisplayInfoHelper {

    private static final DisplayInfoHelper INSTANCE = new DisplayInfoHelper();

    public static DisplayInfoHelper getInstance() {
        return INSTANCE;
    }

    /** 固定字体缩放为1 */
    public void adjustResources(Resources resources) {
        applyFontAdaptation(resources);
    }

    public void applyFontAdaptation(Resources resources) {
        setFontScale(resources, 1f);
    }

    /** 恢复系统字体缩放 */
    public void restoreDefault(Resources resources) {
        // Resources.getSystem carries the device-wide configuration, so its fontScale is the
        // user's setting even after the app's Resources was pinned.
        setFontScale(resources, Resources.getSystem().getConfiguration().fontScale);
    }

    private void setFontScale(Resources resources, float fontScale) {
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        // Equal scales skip updateConfiguration; a null Resources is ignored by the check above.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public String getDisplayInfo(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, a 1080×2340 screen at 440 dpi gives "1080x2340,440".
        return metrics.widthPixels + "x" + metrics.heightPixels + "," + metrics.densityDpi;
    }
}
