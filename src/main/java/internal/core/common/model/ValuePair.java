/*
 * Holds one LeftPart and one RightPart together as a PairEntry; both public fields are assigned
 * once in the constructor and never reassigned.
 */
package internal.core.common.model;

public final class ValuePair implements PairEntry {
    public final LeftPart left;
    public final RightPart right;

    public ValuePair(LeftPart left,
                     RightPart right) {
        this.left  = left;
        this.right = right;
    }
}
