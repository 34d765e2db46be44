/*
 * Immutable event carrying an integer kind and a string payload for a user identity change.
 */
package unnamed;

/** 用户身份变化时发送 */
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
