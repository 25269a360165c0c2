/*
 * Wall-clock time in milliseconds since the epoch.
 */
package util

object TimeUtil {
    fun now(): Long = System.currentTimeMillis()
}
