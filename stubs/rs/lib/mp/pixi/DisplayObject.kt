// Stand-in for the host renderer's display object.
package rs.lib.mp.pixi

open class DisplayObject {
    var name = ""
    var x = 0f
    var y = 0f
    var isVisible = true
    var alpha = 1f
    var parent: Container? = null
    var isDisposed = false
        private set

    open fun dispose() {
        isDisposed = true
        parent?.removeChild(this)
    }
}
