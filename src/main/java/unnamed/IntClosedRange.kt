/*
 * A step-1 closed Int range that also exposes start and endInclusive. A range is empty when first
 * is greater than last, and all empty ranges compare equal.
 */
package unnamed

class IntClosedRange(start: Int, endInclusive: Int) : IntStepRange(start, endInclusive, 1),
    BoundedRange<Int> {

    companion object {
        /**
         * first 1 and last 0 make this range empty.
         */
        val EMPTY: IntClosedRange = IntClosedRange(1, 0)
    }

    public override fun equals(other: Any?): Boolean {
        // Emptiness is checked before the bounds, so for example 5..2 equals EMPTY.
        return other is IntClosedRange && (this.isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    public override fun hashCode(): Int {
        // All empty ranges share the hash -1, and 2..5 hashes to 31*2+5 = 67.
        return if (this.isEmpty()) -1 else (31 * first) + last
    }

    public override fun isEmpty(): Boolean {
        return first > last
    }

    public operator fun contains(value: Int): Boolean {
        return first <= value && value <= last
    }

    public override val start: Int
        get() = first

    public override val endInclusive: Int
        get() = last

    public override fun toString(): String {
        return "$first..$last"
    }

}
