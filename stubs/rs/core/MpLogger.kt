// Stand-in for the host engine's logger.
package rs.core

object MpLogger {
    var rd: Boolean = false
}

fun p(message: String) = println(message)
