/*
 * Two arena actors, built with the names santa and moroz and no area argument.
 */
package newyear

import arena.Arena
import arena.ArenaActor

class Santa(arena: Arena) : ArenaActor(arena, "santa")

class Moroz(arena: Arena) : ArenaActor(arena, "moroz")
