/*
 * Places the actor at the end of its walk range that it faces away from, then runs the gait. An
 * actor facing right (1) starts at the left end.
 */
package ufo

import animal.GaitScript
import arena.ActorScript
import util.Direction

/**
 * Shows the actor at the edge of its walk range behind it and flies it to the other edge,
 * playing [gait]; [direction], when given, is the way it flies.
 */
open class FlightScript(private val gait: String = "fly", private val direction: Int? = null) : ActorScript() {
    protected open fun getGait() = gait

    override fun doStart() {
        val actor = getActor()
        // A given direction replaces whatever the actor was facing.
        direction?.let { actor.direction = it }
        val range = actor.getWalkRange()
        actor.worldX = range.getEnd(Direction.opposite(actor.direction))
        actor.appear()
        add(GaitScript(getGait()))
        super.doStart()
    }
}
