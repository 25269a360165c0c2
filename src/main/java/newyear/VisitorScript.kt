/*
 * Positions are chosen at start, from the walk range read at that moment. An arriving visitor is
 * placed before it appears, so it never shows at its old spot.
 */
package newyear

import arena.ActorScript
import randomutil.Randoms
import script.WalkToScript

/** Arriving, the visitor appears at an edge of its walk range and walks in; else it walks out to the edge it faces. */
open class VisitorScript : ActorScript() {
    private var arrival = false

    fun setArrival(arrival: Boolean) {
        this.arrival = arrival
    }

    override fun doStart() {
        val actor = getActor()
        val range = actor.getWalkRange()
        if (arrival) {
            actor.worldX = Randoms.pick(arrayOf(range.getLeft(), range.getRight()))
            actor.appear()
            add(WalkToScript(Randoms.inRange(range)))
        } else {
            add(WalkToScript(range.getEnd(actor.direction)))
        }
        super.doStart()
    }
}
