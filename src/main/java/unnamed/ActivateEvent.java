/*
 * Immutable message holding an integer code and a StringPair payload, both fixed at construction
 * and read back through getters.
 */
package unnamed;

/** 通知网页的消息（action、extra） */
public class ActivateEvent {
    private final int what;
    private final StringPair data;

    public ActivateEvent(int what, StringPair data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public StringPair getData() {
        return data;
    }
}
