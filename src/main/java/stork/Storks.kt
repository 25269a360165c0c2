/*
 * Creates the flock and two stork actors in the ufo area when attached, and adds them to the arena
 * container. The getters and requestLoad need doAttach to have run first, because the lateinit
 * fields throw before then.
 */
package stork

import actors.LandscapeActor
import arena.ArenaActor
import arena.ArenaPart
import layout.ArenaContext

/** A far-off flock of storks and two storks near by. */
class Storks : ArenaPart() {
    private lateinit var flock: Flock
    private lateinit var first: ArenaActor
    private lateinit var second: ArenaActor

    fun getFlock() = flock

    fun getFirstStork() = first

    fun getSecondStork() = second

    fun requestLoad() = LandscapeActor.requestLoad(listOf(flock, first, second))

    override fun doAttach() {
        flock = Flock(arena)
        first = ArenaActor(arena, "stork", ArenaContext::getUfoArea)
        second = ArenaActor(arena, "stork", ArenaContext::getUfoArea)
        for (actor in listOf(flock, first, second)) arena.getContainer().addChild(actor)
    }
}
