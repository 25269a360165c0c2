/*
 * A flock actor in the ufo area that flies across from a randomly chosen side.
 */
package stork

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext
import ufo.FlightScript
import util.Direction

class Flock(arena: Arena) : ArenaActor(arena, "flock", ArenaContext::getUfoArea) {
    fun start() {
        direction = Direction.random()
        runScript(FlightScript())
    }
}
