/*
 * Grandpa throws a stick repeatCount times while the dog runs 200 units past its spot, on its own
 * side of the centre, and back, once for each throw.
 */
package scene

import arena.ArenaActor
import script.AnimationScript
import script.PartScript
import script.WalkToScript
import util.Direction

/** Grandpa throws the stick repeatCount times; each time the dog runs out for it and back. */
class StickScene(grandpa: ArenaActor, dog: ArenaActor) : DogScene(grandpa, dog, "play_dog_stick") {
    private var repeatCount = 3
    private var throwCount = 0

    fun setRepeatCount(count: Int) {
        repeatCount = count
    }

    /** Starts a new round of throws. */
    fun begin() {
        throwCount = 0
    }

    override fun addPartAction(script: PartScript, grandpa: Boolean) {
        if (grandpa) return throwStick(script)
        val spot = getSpot(second)
        repeat(repeatCount) {
            script.add(WalkToScript(spot + Direction.sign(getDogDirection()) * 200f).apply { setRunning(true) })
            script.add(WalkToScript(spot).apply { setRunning(true) })
        }
    }

    private fun throwStick(script: PartScript) {
        // Each finished throw queues the next until throwCount reaches repeatCount, so a count of
        // 3 gives three throws. The first throw is queued even when the count is 0, and throwCount
        // is reset only in begin.
        script.add(AnimationScript("throw")) { if (++throwCount < repeatCount) throwStick(script) }
    }
}
