/*
 * Read-only view of a range's two bounds over any Comparable type.
 */
package unnamed

/** 由上下界给出的区间 */
interface BoundedRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T
}
