/*
 * Static helpers that drive AnalyticsTracker timing. startStatistics starts a timed event and
 * records an elapsed mark, and sendStatistics records another mark under the same STAT_TIMER_KEY.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

public class StatInitializer {

    private static final String STAT_TIMER_KEY = StringDecryptor.decrypt("");
    private static final String STAT_TIMER_EVENT = StringDecryptor.decrypt("");

    public static void startStatistics() {
        AnalyticsTracker.recordTimedEvent(STAT_TIMER_EVENT, true);
        AnalyticsTracker.trackElapsedEvent(STAT_TIMER_KEY, StringDecryptor.decrypt(""));
    }

    public static void sendStatistics() {
        AnalyticsTracker.trackElapsedEvent(STAT_TIMER_KEY, StringDecryptor.decrypt(""));
    }
}
