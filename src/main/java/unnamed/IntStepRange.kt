package unnamed

/** The ints from [first] towards [last], [step] apart. */
open class IntStepRange(start: Int, endInclusive: Int, private val step: Int) {
    val first: Int = start
    val last: Int = endInclusive

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
