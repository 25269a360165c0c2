/*
 * Creates the swings actor at x 300 on the yard layer when attached and shows it at once. getActor
 * throws IllegalStateException before that. SwingsScene centres its scene on this actor.
 */
package swings

import arena.ArenaActor
import arena.ArenaPart
import layout.ArenaContext

/** The swings in the yard, an actor of their own. */
class Swings : ArenaPart() {
    private var actor: ArenaActor? = null

    fun getActor(): ArenaActor = checkNotNull(actor)

    override fun doAttach() {
        val swings = ArenaActor(arena, "swings", ArenaContext::getYardArea)
        swings.worldX = X
        swings.setLayer(arena.getArenaContext().getYardArea().getLayer())
        swings.appear()
        arena.getContainer().addChild(swings)
        actor = swings
    }

    companion object {
        private const val X = 300f
    }
}
