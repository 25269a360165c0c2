/*
 * Random picks: uniform picks from arrays, picks that avoid repeating the previous pick, and
 * floats between two bounds.
 */
package randomutil

import util.Range
import kotlin.random.Random

object Randoms {
    /**
     * One value is shared by every array, so the previous pickNext on one array steers the next
     * pick from another.
     */
    private var last: Any? = null

    fun <T> pick(array: Array<T>): T = array[Random.nextInt(array.size)]

    /** Like pick, but not what the previous pickNext returned while another value is there. */
    fun <T> pickNext(array: Array<T>): T {
        val others = array.filter { it != last }
        val value = if (others.isEmpty()) pick(array) else others[Random.nextInt(others.size)]
        last = value
        return value
    }

    fun inRange(range: Range): Float = floatBetween(range.getLeft(), range.getRight())

    fun floatBetween(a: Float, b: Float): Float = a + Random.nextFloat() * (b - a)
}
