/*
 * A running walk whose target, the walk-range end that the actor faces, is computed at start from
 * the actor's direction at that moment.
 */
package animal

import script.WalkToScript

/** Moves to the far end of the walk range in the facing direction at [gait], playing it. */
class GaitScript(private val gait: String) : WalkToScript(0f) {
    init {
        setRunning(true)
    }

    override fun getGait() = gait

    override fun doStart() {
        x = getActor().getWalkRange().getEnd(getActor().direction)
        super.doStart()
    }
}
