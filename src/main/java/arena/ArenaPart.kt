/*
 * Base for arena parts; addPart sets arena, and the hooks do nothing.
 */
package arena

open class ArenaPart {
    lateinit var arena: Arena

    open fun doAttach() {
    }

    open fun doDetach() {
    }

    open fun tick(deltaMs: Long) {
    }

    open fun dispose() {
    }
}
