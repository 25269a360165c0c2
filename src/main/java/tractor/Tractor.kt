/*
 * An arena actor named tractor, built with no area argument.
 */
package tractor

import arena.Arena
import arena.ArenaActor

class Tractor(arena: Arena) : ArenaActor(arena, "tractor")
