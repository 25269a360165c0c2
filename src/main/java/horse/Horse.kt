/*
 * The horse actor, named horse, whose home is the field area.
 */
package horse

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class Horse(arena: Arena) : ArenaActor(arena, "horse", ArenaContext::getFieldArea)
