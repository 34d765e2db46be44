/*
 * Holds text, a label and an expected state; check records whether a given click state equals the
 * expected one, and isMatched reads the result back.
 */
package unnamed;

public class ToggleState {

    private String text;

    private String label;

    private boolean matched;

    private boolean expected;

    public boolean isMatched() {
        return matched;
    }

    public String getLabel() {
        return label;
    }

    public void check(boolean isClicked) {
        // For example, expected true and isClicked false gives matched false; expected false and
        // isClicked false gives true.
        matched = expected == isClicked;
    }

    public String getText() {
        return text;
    }
}
