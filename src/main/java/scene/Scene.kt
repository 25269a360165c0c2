/*
 * Places two actors on either side of a centre, each GAP away from it, and builds each actor's
 * part: walk to the spot, wait for the other, face it, then play. The centre starts at the
 * midpoint of the two actors, subclasses may move it, and prepare clamps it into the yard.
 */
package scene

import arena.ArenaActor
import arena.VelocityRepo
import script.AnimationScript
import script.Part
import script.PartScript
import script.WalkToScript
import scripting.CallScript
import kotlin.math.abs
import kotlin.math.max

/**
 * A scene of two actors on either side of a centre. As a VelocityRepo it gives an actor the
 * speed that brings it to its spot together with the other, walking.
 */
abstract class Scene(protected val first: ArenaActor, protected val second: ArenaActor, private val sceneName: String) :
    VelocityRepo {
    private var centerX = (first.worldX + second.worldX) / 2
    /**
     * Fixed at the first getSpot call, so the actors keep their sides even after they walk past
     * each other.
     */
    private val firstOnLeft by lazy { first.worldX <= second.worldX }

    fun getSceneName() = sceneName

    fun getCenterX() = centerX

    protected fun setCenterX(x: Float) {
        centerX = x
    }

    /** Keeps the centre between the two actors inside the yard. */
    open fun prepare() {
        val yard = first.arena.getArenaContext().getYardArea().getRange()
        centerX = centerX.coerceIn(yard.getLeft() + GAP, yard.getRight() - GAP)
    }

    /**
     * Example: actors at 100 and 330 around a centre of 300 get spots 260 and 340. Any actor other
     * than first takes second's side.
     */
    fun getSpot(actor: ArenaActor): Float = centerX + if ((actor === first) == firstOnLeft) -GAP else GAP

    override fun getVelocity(actor: ArenaActor): Float {
        val longest = max(abs(getSpot(first) - first.worldX), abs(getSpot(second) - second.worldX))
        if (longest == 0f) return ArenaActor.WALK_SPEED
        // The actor's own distance is divided by the longer of the two, so both cover their
        // distances in the same time. Distances of 160 and 10 give the nearer actor 10/160 of
        // WALK_SPEED.
        return ArenaActor.WALK_SPEED * abs(getSpot(actor) - actor.worldX) / longest
    }

    /** Walks the actor to its side of the centre, waits there if synced, faces the other and plays. */
    open inner class ActorPart(protected val actor: ArenaActor, private val other: ArenaActor) : Part() {
        override fun build(script: PartScript) {
            script.add(WalkToScript(getSpot(actor)))
            script.add(script.sync())
            script.add(CallScript { actor.faceTo(other.worldX) })
            addAction(script)
        }

        protected open fun addAction(script: PartScript) = script.add(AnimationScript(sceneName))
    }

    companion object {
        const val GAP = 40f
    }
}
