/*
 * Queues its steps at start, moves first and the actor's dispose last, before calling
 * super.doStart. Subclasses replace addMoves; the default walks to three random spots in the
 * range.
 */
package butterfly

import arena.ActorScript
import layout.Area
import randomutil.Randoms
import script.WalkToScript
import scripting.CallScript

/** Shows a creature, moves it about [area] (its home when null), then removes it. */
open class ButterflyScript(private val area: Area? = null) : ActorScript() {
    override fun doStart() {
        val actor = getActor()
        actor.appear()
        addMoves()
        add(CallScript(actor::dispose))
        super.doStart()
    }

    protected open fun addMoves() {
        val range = area?.getRange() ?: getActor().getWalkRange()
        repeat(3) { add(WalkToScript(Randoms.inRange(range))) }
    }
}
