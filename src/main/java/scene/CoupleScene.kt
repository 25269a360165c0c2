/*
 * Grandpa and grandma scenes in which each part walks to its spot and faces the other.
 */
package scene

import arena.ArenaActor

abstract class CoupleScene(grandpa: ArenaActor, grandma: ArenaActor, name: String) : Scene(grandpa, grandma, name) {
    inner class GrandpaPart : ActorPart(first, second)

    inner class GrandmaPart : ActorPart(second, first)
}
