package unnamed;

/**
 * Holds two strings that are fixed at construction, since the class has no setters.
 */
public class StringPair {

    private String second = "";
    private String first = "";

    public StringPair(String first, String second) {
        // These assignments replace the field initializers, so a null argument makes its getter
        // return null.
        this.second = second;
        this.first = first;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
