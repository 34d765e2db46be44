package unnamed;

/** An event-bus message about the sensors reporting (what: 1, 2 or 3). */
public class EventMessage {
    private final int what;

    public EventMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
