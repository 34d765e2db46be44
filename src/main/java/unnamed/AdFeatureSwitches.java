package unnamed;

/** Switches of the ad SDK's optional features that the app turns on at start (AdSdkStarter). */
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
