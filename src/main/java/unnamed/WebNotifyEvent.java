/*
 * Immutable event with an integer kind and a string payload, sent to a target web page.
 */
package unnamed;

/** 通知网页的目标页面 */
public class WebNotifyEvent {
    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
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
