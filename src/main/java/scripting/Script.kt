/*
 * A tree of scripts driven by start, tick and finish. start runs doStart, which by default takes
 * the first queued child. When a child finishes, its callback runs and then the next child is
 * taken. Each tick reaches the running child after the parent's own doTick.
 */
package scripting

/**
 * Runs its children one after another when started, calling each child's callback when the
 * child ends, and finishes after the last. A script that does work of its own overrides doStart
 * and finishes itself. A cancelled script stops without calling its finish callbacks.
 */
open class Script {
    private var flags = 0u
    private var sceneName: String? = null
    private var synced = false
    private val children = ArrayList<Pair<Script, ((Script) -> Unit)?>>()
    private val callbacks = ArrayList<(Script) -> Unit>()
    private var child: Script? = null
    private var ended = false
    var isRunning = false
        private set

    /** Bit 1 (value 2) starts the script at once where the actor stands. */
    fun setFlags(flags: UInt) {
        this.flags = flags
    }

    fun getFlags() = flags

    fun setSceneName(name: String) {
        sceneName = name
    }

    fun getSceneName() = sceneName

    fun setSynced(synced: Boolean) {
        this.synced = synced
    }

    fun isSynced() = synced

    fun add(child: Script, onFinish: ((Script) -> Unit)? = null) {
        children.add(child to onFinish)
    }

    fun onFinish(callback: (Script) -> Unit) {
        callbacks.add(callback)
    }

    fun start() {
        // A script runs at most once: after finish or cancel, start does nothing.
        if (ended || isRunning) return
        isRunning = true
        doStart()
    }

    protected open fun doStart() = next()

    private fun next() {
        // Stops the queue once this script has finished or been cancelled, even if a child
        // finishes later.
        if (!isRunning) return
        if (children.isEmpty()) return finish()
        // Children are taken from the list only at this point, so children added while the script
        // runs, for example from a callback, still run.
        val (script, callback) = children.removeAt(0)
        child = script
        script.onFinish {
            callback?.invoke(it)
            next()
        }
        prepare(script)
        script.start()
    }

    protected open fun prepare(child: Script) {
    }

    fun tick(deltaMs: Long) {
        if (!isRunning) return
        doTick(deltaMs)
        child?.tick(deltaMs)
    }

    protected open fun doTick(deltaMs: Long) {
    }

    fun finish() {
        if (!isRunning) return
        isRunning = false
        ended = true
        child = null
        // Iterates over a copy, so callbacks may register further callbacks.
        for (callback in callbacks.toList()) callback(this)
    }

    fun cancel() {
        if (ended) return
        ended = true
        isRunning = false
        child?.cancel()
        child = null
    }
}
