/*
 * Drives one landscape's stage. init stores the landscape, builds the container through
 * doCreateContainer and calls doInit. Each other lifecycle call runs the subclass hook first;
 * attach and detach then visit each part in the order it was added. tick reaches the parts and
 * then every actor child, but only after setAutoUpdate(true) and while not paused. The spine
 * manager must be set before any actor requests a load, and addPart must run before a part touches
 * its arena.
 */
package arena

import actors.LandscapeActor
import asset.Resources
import host.Landscape
import layout.ArenaContext
import map.VillageMap
import rs.lib.mp.pixi.Container
import rs.lib.mp.pixi.DisplayObject
import rs.lib.mp.spine.RsSpineManager
import yo.lib.mp.model.landscape.LandscapeInfoDelta

/**
 * The stage of a landscape's actors. The landscape hands it the app's calls: init, attach,
 * appear, disappear, pause, info change, debug command, tick, detach and dispose.
 */
abstract class Arena {
    var arenaName = ""
    var debugCommandsEnabled = false
    var disposed = false
        private set
    private lateinit var landscape: Landscape
    private lateinit var container: Container
    private lateinit var spineManager: RsSpineManager
    private val resources = Resources()
    private val soundManager = ArenaSounds()
    private val parts = ArrayList<ArenaPart>()
    private var autoUpdate = false
    private var paused = false

    abstract fun getArenaContext(): ArenaContext

    abstract fun getVillageMap(): VillageMap

    protected abstract fun doCreateContainer(): DisplayObject

    protected abstract fun doInit()

    protected abstract fun doAfterAttach()

    protected abstract fun doAppear()

    protected abstract fun doDisappear()

    protected abstract fun doDetach()

    protected abstract fun doLandscapeInfoChange(delta: LandscapeInfoDelta)

    protected abstract fun doPauseChange(paused: Boolean)

    protected abstract fun doDebugCommand(command: String?): Boolean

    protected open fun doDispose() {
        for (part in parts) part.dispose()
        container.dispose()
        // Set only here, so a subclass that overrides doDispose without calling super leaves it
        // false.
        disposed = true
    }

    /** The landscape is known from init on: doInit already uses its renderer. */
    fun init(landscape: Landscape) {
        this.landscape = landscape
        // doCreateContainer must return a Container; the cast throws ClassCastException otherwise.
        container = doCreateContainer() as Container
        doInit()
    }

    fun attach() {
        doAfterAttach()
        for (part in parts) part.doAttach()
    }

    fun appear() = doAppear()

    fun disappear() = doDisappear()

    fun setPaused(paused: Boolean) {
        // Stored before the hook, so doPauseChange already sees the new isPlaying value.
        this.paused = paused
        doPauseChange(paused)
    }

    fun landscapeInfoChange(delta: LandscapeInfoDelta) = doLandscapeInfoChange(delta)

    fun debugCommand(command: String?) = doDebugCommand(command)

    fun tick(deltaMs: Long) {
        if (!autoUpdate || paused) return
        for (part in parts) part.tick(deltaMs)
        // Loops over a copy, so children added or removed while actors tick don't disturb the
        // loop.
        for (child in container.children.toList()) if (child is LandscapeActor) child.tick(deltaMs)
    }

    fun detach() {
        doDetach()
        for (part in parts) part.doDetach()
    }

    fun dispose() = doDispose()

    fun addPart(part: ArenaPart) {
        // Gives the part its arena, which its lateinit field needs before any use.
        part.arena = this
        parts.add(part)
    }

    fun isPlaying() = !paused

    fun setAutoUpdate(autoUpdate: Boolean) {
        this.autoUpdate = autoUpdate
    }

    fun getLandscape() = landscape

    fun getLandscapeModel() = landscape.getModel()

    fun getRenderer() = landscape.renderer

    fun getRenderContext() = landscape.renderer

    fun getContainer() = container

    fun getResources() = resources

    fun getSoundManager() = soundManager

    fun getSpineManager() = spineManager

    fun setSpineManager(spineManager: RsSpineManager) {
        this.spineManager = spineManager
    }
}
