/*
 * Integer range with a step, where the sign of the step decides how emptiness is judged.
 */
package unnamed

/** 按步长的整数区间 */
open class IntStepRange(start: Int, endInclusive: Int, private val step: Int) {
    val first: Int = start
    val last: Int = endInclusive

    /**
     * With a positive step, (5,1,1) is empty; any other step, such as -1 in (5,1,-1), makes it
     * empty only when first < last.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
