/*
 * Adds its two walks only when it starts, so the far end and the return point both come from where
 * the actor stands and faces at that moment.
 */
package script

import arena.ActorScript

/** Walks the actor to the end of its walk range that it faces, and back. */
open class TestWalkScript : ActorScript() {
    override fun doStart() {
        val actor = getActor()
        val range = actor.getWalkRange()
        add(WalkToScript(range.getEnd(actor.direction)))
        add(WalkToScript(actor.worldX))
        super.doStart()
    }
}
