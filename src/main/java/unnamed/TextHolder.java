/*
 * Wraps a single text field that is read through getText and starts out null.
 */
package unnamed;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }
}
