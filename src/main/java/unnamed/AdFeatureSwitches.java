/*
 * Two process-wide static flags that start false and change only through their setters.
 */
package unnamed;

/** 广告SDK功能开关 */
public class AdFeatureSwitches {
    private static boolean optionEnabled;
    private static boolean extraOptionEnabled;

    public static void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
    }

    public static void setExtraOptionEnabled(boolean enabled) {
        extraOptionEnabled = enabled;
    }
}
