/*
 * The cow actor, named cow, whose home is the field area.
 */
package cow

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class Cow(arena: Arena) : ArenaActor(arena, "cow", ArenaContext::getFieldArea)
