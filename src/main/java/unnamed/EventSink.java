/*
 * Contract for a sink that reports events, logs errors and answers status queries, each keyed by a
 * pid and position index. The constant started holds the result of beginInit, which calls
 * StringDecryptor.decrypt and returns true.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

public interface EventSink {
    int queryStatus(String pid, String posIndex, String tag, boolean flag1, boolean flag2);

    void reportEvent(String pid, String posIndex, String eventName, int event, String tag);

    void logError(String pid, String posIndex, String error);
    
    // Evaluated once when the interface is initialised
    static boolean beginInit() {
        StringDecryptor.decrypt("");
        return true;
    }

    boolean started = beginInit();
}
