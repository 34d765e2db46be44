/*
 * Thin wrappers that forward a boolean flag to AnalyticsTracker.recordTimedEvent. The key is
 * either supplied by the caller or a decrypted constant, and each enable method passes true.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

public class FlagSwitches {

    static {
        // Runs once when the class is first used; the two decrypted results are discarded.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * The key is forwarded unchanged, without any checks.
     */
    public static void setFlagForKey(String key, boolean value) {
        AnalyticsTracker.recordTimedEvent(key, value);
    }

    public static void setFlagValue(boolean value) {
        AnalyticsTracker.recordTimedEvent(StringDecryptor.decrypt(""), value);
    }

    public static void enableFlagOne() {
        AnalyticsTracker.recordTimedEvent(StringDecryptor.decrypt(""), true);
    }
    public static void enableFlagTwo() {
        AnalyticsTracker.recordTimedEvent(StringDecryptor.decrypt(""), true);
    }

    public static void enableFlagThree() {
        AnalyticsTracker.recordTimedEvent(StringDecryptor.decrypt(""), true);
    }

    public static void enableFlagFour() {
        AnalyticsTracker.recordTimedEvent(StringDecryptor.decrypt(""), true);
    }

    public static void enableFlagFive() {
        AnalyticsTracker.recordTimedEvent(StringDecryptor.decrypt(""), true);
    }
}
