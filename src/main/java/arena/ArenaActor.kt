/*
 * Places an actor on a horizontal world axis inside a home area taken from the arena context, and
 * keeps it busy there. worldX drives both the display x and the trace line. launch shows the actor
 * at a random spot in its home range, facing a random direction, and starts a stroll. When a
 * script ends, onScriptEnd strolls again if the actor is wandering, so a wandering actor loops
 * walk-then-idle until it is reset, hidden or disposed.
 */
package arena

import actors.LandscapeActor
import layout.Area
import layout.ArenaContext
import randomutil.Randoms
import rs.lib.mp.pixi.Point
import script.AnimationScript
import script.WalkToScript
import util.Direction
import util.Range

/**
 * An actor placed in the world. Its home area is where it appears and wanders.
 */
open class ArenaActor(
    arena: Arena,
    name: String,
    private val home: (ArenaContext) -> Area = ArenaContext::getRoadArea
) : LandscapeActor(arena, name) {
    var worldX = 0f
        set(value) {
            field = value
            x = value
            // worldZ is read here, so setWorldPositionXZ assigns it before worldX to trace the new
            // z.
            getTrace()?.addPoint(value, worldZ)
        }
    var worldZ = 0f
    var direction = 1
    var width = 60f
    private var layer: ArenaLayers.Layer = getHomeArea().getLayer()
    private var wandering = true
    private var velocityRepo: VelocityRepo? = null

    fun setLayer(layer: ArenaLayers.Layer) {
        this.layer = layer
    }

    fun getLayer() = layer

    fun faceTo(x: Float) {
        // Example: with worldX 300, faceTo(250) gives 2, while faceTo(300) or anything higher
        // gives 1.
        direction = if (x < worldX) 2 else 1
    }

    fun alignToGround() {
        y = 0f
    }

    fun setWorldPositionXZ(point: Point) {
        worldZ = point.y
        worldX = point.x
    }

    private fun getHomeArea() = home(arena.getArenaContext())

    fun getHomeBounds(): Range = getHomeArea().getRange()

    fun getWalkRange(): Range = getHomeBounds().copy()

    fun randomizePosition() {
        worldX = Randoms.inRange(getWalkRange())
    }

    /** Wandering actors stroll about their home area whenever their script ends; others stand idle. */
    fun setWandering(wandering: Boolean) {
        this.wandering = wandering
    }

    fun setVelocityRepo(repo: VelocityRepo?) {
        velocityRepo = repo
    }

    /**
     * A velocity repo, when set, overrides the running flag; otherwise running is 2.5 times
     * walking speed.
     */
    fun getSpeed(running: Boolean) = velocityRepo?.getVelocity(this) ?: if (running) RUN_SPEED else WALK_SPEED

    fun launch() {
        appear()
        setLayer(getHomeArea().getLayer())
        randomizePosition()
        direction = Direction.random()
        stroll()
    }

    override fun reset() {
        super.reset()
        velocityRepo = null
        wandering = true
    }

    override fun onScriptEnd() {
        if (!isVisible || isDisposed) return
        if (wandering) stroll() else playAnimation("idle")
    }

    private fun stroll() {
        val script = ActorScript()
        script.add(WalkToScript(Randoms.inRange(getWalkRange())))
        script.add(AnimationScript("idle"))
        runScript(script)
    }

    companion object {
        const val WALK_SPEED = 0.1f
        const val RUN_SPEED = 0.25f
    }
}
