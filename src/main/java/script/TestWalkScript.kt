package script

import arena.ActorScript

/** Walks the actor to the end of its walk range that it faces, and back. */
open class TestWalkScript : ActorScript() {
    override fun doStart() {
        val actor = getActor()
        val range = actor.getWalkRange()
        add(WalkToScript(if (actor.direction == 1) range.getRight() else range.getLeft()))
        add(WalkToScript(actor.worldX))
        super.doStart()
    }
}
