/*
 * Compares the running Android API level against fixed release codes so callers can gate features.
 * isLegacyDevice always reports false.
 */
package unnamed;

import android.os.Build;

/**
 * Helpers for working with SDKs.
 *
 */
public class SdkVersions {

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLegacyDevice() {
        return false;
    }
}
