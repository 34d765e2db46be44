package unnamed;

/** Posted on the event bus to pass a message (action, extra) to the web pages (what 0). */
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
