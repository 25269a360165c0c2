/*
 * The cat actor, named cat, whose home is the yard area.
 */
package cat

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class Cat(arena: Arena) : ArenaActor(arena, "cat", ArenaContext::getYardArea)
