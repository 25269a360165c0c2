// Stand-in for the host renderer's container.
package rs.lib.mp.pixi

open class Container : DisplayObject() {
    val children = ArrayList<DisplayObject>()

    fun addChild(child: DisplayObject) {
        child.parent?.removeChild(child)
        child.parent = this
        children.add(child)
    }

    fun removeChild(child: DisplayObject) {
        children.remove(child)
        child.parent = null
    }

    fun disposeChildren() {
        for (child in children.toList()) if (!child.isDisposed) child.dispose()
    }
}
