/*
 * A single-argument callback that Kotlin callers can invoke with call syntax.
 */
package unnamed

interface ResultCallback6<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
