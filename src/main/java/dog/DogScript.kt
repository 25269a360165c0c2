/*
 * Dog script that can queue an abduction and applies a start pose before its steps; the actor must
 * be a Dog, or the cast throws.
 */
package dog

import animal.Pose
import arena.ActorScript
import arena.ArenaActor
import script.AnimationScript

class DogScript(actor: ArenaActor? = null) : ActorScript(actor) {
    private var startPose: Pose? = null

    fun prepareAbduction() {
        add(AnimationScript("abduction"))
    }

    fun setStartPose(pose: Pose) {
        startPose = pose
    }

    override fun doStart() {
        startPose?.let { (getActor() as Dog).setPose(it) }
        super.doStart()
    }
}
