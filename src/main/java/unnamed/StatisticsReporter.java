/*
 * Static shortcuts that forward event, count, value and batch reports unchanged to the AdLogger
 * singleton, so callers need no instance.
 */
package unnamed;

import java.util.List;

public class StatisticsReporter {

    public static void reportEvent(String category, String action, String label) {
        AdLogger.getInstance().reportEvent(category, action, label);
    }

    /**
     * Returns whatever AdLogger.recordCount returns, with public_ and increment passed through as
     * given.
     */
    public static int recordCount(String category, String action, String key, boolean public_, boolean increment) {
        return AdLogger.getInstance().recordCount(category, action, key, public_, increment);
    }

    public static void reportValue(String category, String action, String key, int value, String label) {
        AdLogger.getInstance().reportValue(category, action, key, value, label);
    }

    public static void reportBatch(int what, int arg1, int arg2, List<String> extras) {
        AdLogger.getInstance().reportBatch(what, arg1, arg2, extras);
    }
}
