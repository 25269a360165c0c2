/*
 * Wraps a lambda as a step that completes synchronously when started.
 */
package scripting

/** A step that runs [action] and finishes at once. */
class CallScript(private val action: () -> Unit) : Script() {
    override fun doStart() {
        action()
        finish()
    }
}
