/*
 * Builds three yard chickens and adds them to the arena container straight away, so Arena.tick
 * reaches them. Every later call then fans out to all three, and requestLoad waits on their loads
 * as one group.
 */
package chicken

import actors.LandscapeActor
import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

/** A few chickens in the yard. */
class ChickenFlock(arena: Arena) {
    private val chickens = List(3) {
        ArenaActor(arena, "chicken", ArenaContext::getYardArea).also { arena.getContainer().addChild(it) }
    }

    fun launch() = chickens.forEach { it.launch() }

    fun reset() = chickens.forEach { it.reset() }

    fun update() = chickens.forEach { it.randomizePosition() }

    fun requestLoad() = LandscapeActor.requestLoad(chickens)

    fun dispose() = chickens.forEach { it.dispose() }
}
