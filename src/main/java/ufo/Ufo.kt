/*
 * The ufo, an arena actor whose area is the ufo area.
 */
package ufo

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class Ufo(arena: Arena) : ArenaActor(arena, "ufo", ArenaContext::getUfoArea)
