/*
 * Grandpa-and-dog scenes whose two parts share one hook, addPartAction, which is told which side
 * is calling. Subclasses override it to give grandpa and the dog different steps once they have
 * met and face each other.
 */
package scene

import arena.ArenaActor
import script.AnimationScript
import script.PartScript

abstract class DogScene(grandpa: ArenaActor, dog: ArenaActor, name: String) : Scene(grandpa, dog, name) {
    /** The side of the centre the dog is on: 1 right, 2 left. */
    fun getDogDirection() = if (getSpot(second) > getCenterX()) 1 else 2

    /** What grandpa or the dog does once in place: by default the scene's animation. */
    protected open fun addPartAction(script: PartScript, grandpa: Boolean) = script.add(AnimationScript(getSceneName()))

    inner class GrandpaPart : ActorPart(first, second) {
        override fun addAction(script: PartScript) = addPartAction(script, true)
    }

    inner class DogPart : ActorPart(second, first) {
        override fun addAction(script: PartScript) = addPartAction(script, false)
    }
}
