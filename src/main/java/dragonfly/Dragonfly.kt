/*
 * A sky actor named dragonfly that takes its arena from its dragonflies part.
 */
package dragonfly

import arena.ArenaActor
import layout.ArenaContext

class Dragonfly(dragonflies: Dragonflies) : ArenaActor(dragonflies.arena, "dragonfly", ArenaContext::getUfoArea)
