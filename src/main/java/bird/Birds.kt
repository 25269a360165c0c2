/*
 * Creates birds named by kind, each living in the arena context's sky area.
 */
package bird

import arena.ArenaActor
import arena.ArenaPart
import layout.ArenaContext

class Birds : ArenaPart() {
    /** A bird of that kind, not yet in the container. */
    fun create(name: String) = ArenaActor(arena, name, ArenaContext::getUfoArea)
}
