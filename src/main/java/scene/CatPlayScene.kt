/*
 * Grandma and the cat meet around grandma's own position, and each walks to one side of it.
 */
package scene

import arena.ArenaActor

class CatPlayScene(grandma: ArenaActor, cat: ArenaActor) : Scene(grandma, cat, "cat_play_grandma") {
    init {
        setCenterX(grandma.worldX)
    }

    inner class GrandmaPart : ActorPart(first, second)

    inner class CatPart : ActorPart(second, first)
}
