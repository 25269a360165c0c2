/*
 * Adds a skin counter and perform, which cancels the current script and restores default wandering
 * before running the new one.
 */
package human

import arena.ActorScript
import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

/** Grandpa and grandma: at home in the yard, dressed in one of a few skins. */
open class HumanActor(arena: Arena, name: String) : ArenaActor(arena, name, ArenaContext::getYardArea) {
    private var skin = 0

    fun getSkin() = skin

    fun nextSkin() {
        // Cycles 0, 1, 2 and back again: skin 2 becomes 0.
        skin = (skin + 1) % SKIN_COUNT
    }

    /** Resets the actor and runs the script as its own. */
    fun perform(script: ActorScript) {
        reset()
        runScript(script)
    }

    companion object {
        private const val SKIN_COUNT = 3
    }
}
