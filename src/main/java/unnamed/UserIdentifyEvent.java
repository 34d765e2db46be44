package unnamed;

/** Posted on the event bus when the user's identity changes (what 1: set). */
public class UserIdentifyEvent {
    private final int what;
    private final String data;

    public UserIdentifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
