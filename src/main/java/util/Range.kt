/*
 * A mutable span with left and right ends. expand changes the span in place, so copy gives an
 * independent one: (0, 100).expand(10) gives (-10, 110).
 */
package util

class Range(private var left: Float, private var right: Float) {
    fun getLeft() = left

    fun getRight() = right

    /** The end that [direction] leads to (see Direction). */
    fun getEnd(direction: Int) = if (direction == 1) right else left

    /** Moves both ends out by [d]; a negative d shrinks the range. */
    fun expand(d: Float) {
        left -= d
        right += d
    }

    fun copy() = Range(left, right)
}
