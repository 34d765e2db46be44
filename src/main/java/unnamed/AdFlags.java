/*
 * Process-wide static switches for debug mode and for whether the SDK is enabled; both start false
 * and are read and written through plain unsynchronized static accessors.
 */
package unnamed;

public class AdFlags {

    private static boolean debugMode;

    private static boolean sdkEnabled;

    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static void setSdkEnabled(boolean sdkEnabled) {
        AdFlags.sdkEnabled = sdkEnabled;
    }
}
