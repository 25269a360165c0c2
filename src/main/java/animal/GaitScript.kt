package animal

import script.WalkToScript

/** Moves to the far end of the walk range in the facing direction at [gait], playing it. */
class GaitScript(private val gait: String) : WalkToScript(0f) {
    init {
        setRunning(true)
    }

    override fun getGait() = gait

    override fun doStart() {
        val range = getActor().getWalkRange()
        x = if (getActor().direction == 1) range.getRight() else range.getLeft()
        super.doStart()
    }
}
