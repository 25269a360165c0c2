/*
 * Loads a skeleton on demand into a display container and runs one script at a time. requestLoad
 * starts or reuses the arena's skeleton load. whenLoaded defers a callback until that load
 * finishes, and runScript waits on it before it starts a script. tick feeds the current script,
 * and a script's end leads to onScriptEnd, which subclasses use to choose what comes next. A scene
 * name held by repoRequestPlay limits which scenes isPlayAllowed accepts, and reset clears that
 * claim along with the script.
 */
package actors

import arena.ActorScript
import arena.Arena
import arena.ArenaActor
import rs.core.task.Task
import rs.core.task.TaskGroup
import rs.lib.mp.pixi.Container
import rs.lib.mp.pixi.TraceLine
import rs.lib.mp.spine.SpineObject
import scripting.Script

/**
 * An actor with a Spine skeleton of its own name. It stays hidden until it appears, and its
 * scripts start once the skeleton has loaded.
 */
open class LandscapeActor(val arena: Arena, private val skeletonName: String) : Container() {
    /**
     * Null until the load finishes; playAnimation throws IllegalStateException before then.
     */
    private var skeleton: SpineObject? = null
    /**
     * Kept after the first request so that later calls share one load instead of starting another.
     */
    private var loadTask: Task? = null
    private var playRequest: String? = null
    private var trace: TraceLine? = null
    var script: Script? = null
        private set

    init {
        name = skeletonName
        isVisible = false
    }

    /** Null once loaded, else the pending load. */
    fun requestLoad(): Task? {
        if (skeleton != null) return null
        loadTask?.let { return it }
        // Needs the arena's spine manager to be set first, since that field is lateinit and throws
        // until assigned.
        val task = arena.getSpineManager().load(skeletonName)
        task.onFinish {
            skeleton = task.skeleton
            addChild(task.skeleton)
        }
        loadTask = task
        return task
    }

    fun whenLoaded(callback: (LandscapeActor) -> Unit): Task? {
        val task = requestLoad()
        if (task == null) callback(this) else task.onFinish { callback(this) }
        return task
    }

    fun appear() {
        isVisible = true
    }

    fun playAnimation(name: String): Long = checkNotNull(skeleton).play(name)

    fun getAnimation() = skeleton?.animation

    fun runScript(script: Script, onFinish: ((Script) -> Unit)? = null) {
        this.script?.cancel()
        this.script = script
        // The script gets this actor only if it has none yet, and only when both sides are actor
        // types.
        if (script is ActorScript && this is ArenaActor) script.adopt(this)
        script.onFinish {
            // The field is cleared only if no newer script has replaced this one, so a late finish
            // never wipes the current script; onScriptEnd runs only if the callback left no script
            // running.
            if (this.script === it) this.script = null
            onFinish?.invoke(it)
            if (this.script == null) onScriptEnd()
        }
        // A script replaced before the load finishes never starts.
        whenLoaded { if (this.script === script) script.start() }
    }

    protected open fun onScriptEnd() {
    }

    open fun tick(deltaMs: Long) {
        script?.tick(deltaMs)
    }

    open fun reset() {
        script?.cancel()
        script = null
        releasePlay()
    }

    fun repoRequestPlay(sceneName: String) {
        playRequest = sceneName
    }

    /**
     * With no claim any scene may play; once "intro" is claimed, only "intro" passes.
     */
    fun isPlayAllowed(sceneName: String) = playRequest == null || playRequest == sceneName

    fun releasePlay() {
        playRequest = null
    }

    fun getTrace() = trace

    fun setTrace(trace: TraceLine?) {
        this.trace = trace
    }

    override fun dispose() {
        reset()
        super.dispose()
    }

    companion object {
        /** One started task that finishes once every one of [actors] has loaded. */
        fun requestLoad(actors: List<LandscapeActor>): Task {
            val group = TaskGroup()
            for (actor in actors) group.addOrNot(actor.requestLoad())
            group.start()
            return group
        }
    }
}
