/*
 * BabaYaga and Witch, two arena actors in the ufo area.
 */
package witches

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class BabaYaga(arena: Arena) : ArenaActor(arena, "babayaga", ArenaContext::getUfoArea)

class Witch(arena: Arena) : ArenaActor(arena, "witch", ArenaContext::getUfoArea)
