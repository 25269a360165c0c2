// Stand-in for the host renderer: its frame queue and projector.
package rs.lib.mp.pixi

class Renderer(val id: String) {
    val threadController = ThreadController()
}

class ThreadController {
    private val pending = ArrayList<() -> Unit>()

    fun post(runnable: () -> Unit) {
        pending.add(runnable)
    }

    fun runPending() {
        val now = pending.toList()
        pending.clear()
        for (runnable in now) runnable()
    }
}

class Projector

class Point(val x: Float, val y: Float)
