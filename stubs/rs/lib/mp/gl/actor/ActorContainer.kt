// Stand-in for the host engine's actor container and its root.
package rs.lib.mp.gl.actor

import rs.lib.mp.pixi.Container

class ActorContainer : Container()

object ActorUtil {
    var root: Container? = null

    fun init(container: Container) {
        root = container
    }
}
