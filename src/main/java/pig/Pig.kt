/*
 * The pig, an arena actor named pig, built with no area argument.
 */
package pig

import arena.Arena
import arena.ArenaActor

class Pig(arena: Arena) : ArenaActor(arena, "pig")
