// Stand-in for the host engine's Spine player: no art, every animation lasts DURATION_MS.
package rs.lib.mp.spine

import rs.core.task.Task
import rs.lib.mp.pixi.DisplayObject
import rs.lib.mp.pixi.Renderer

class RsSpineManager(private val renderer: Renderer) {

    /** Finishes on the renderer's next frame. */
    fun load(skeleton: String): SpineLoadTask {
        val task = SpineLoadTask(SpineObject(skeleton))
        renderer.threadController.post(task::finish)
        return task
    }

    fun dispose() {
    }
}

class SpineLoadTask(val skeleton: SpineObject) : Task()

class SpineObject(skeleton: String) : DisplayObject() {
    var animation: String? = null

    init {
        name = skeleton
    }

    fun play(name: String): Long {
        animation = name
        return DURATION_MS
    }

    companion object {
        const val DURATION_MS = 2000L
    }
}
