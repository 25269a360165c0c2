/*
 * Centres a couple scene on the swings, whose position is read once at construction.
 */
package scene

import app.village.VillageArena
import arena.ArenaActor

class SwingsScene(grandpa: ArenaActor, grandma: ArenaActor) : CoupleScene(grandpa, grandma, "swings") {
    init {
        setCenterX((grandpa.arena as VillageArena).swings.getActor().worldX)
    }
}
