package unnamed

/** A range of values given by its two bounds. */
interface BoundedRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T
}
