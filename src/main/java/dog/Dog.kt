/*
 * A yard dog whose setPose plays the pose's lowercase name, such as sit, once the dog is loaded.
 */
package dog

import animal.Pose
import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class Dog(arena: Arena) : ArenaActor(arena, "dog", ArenaContext::getYardArea) {
    fun setPose(pose: Pose) {
        whenLoaded { it.playAnimation(pose.name.lowercase()) }
    }
}
