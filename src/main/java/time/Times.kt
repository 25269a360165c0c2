/*
 * A -1 sentinel for time values that are not set, with a check for it.
 */
package time

object Times {
    const val UNSET = -1L

    fun isUnset(time: Long) = time == UNSET
}
