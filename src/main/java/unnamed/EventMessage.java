/*
 * Immutable holder of an integer message code, read back through getWhat.
 */
package unnamed;

/** 神策上报相关消息 */
public class EventMessage {
    private final int what;

    public EventMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
