/*
 * The sound starts as soon as the moves are queued and is stopped by the last queued call, before
 * ButterflyScript's dispose step.
 */
package bird

import arena.ArenaSounds
import butterfly.ButterflyScript
import scripting.CallScript
import ufo.FlightScript

/** The bird sings (the sound named after it) while it flies across, and is removed. */
class BirdScript : ButterflyScript() {
    override fun addMoves() {
        val sounds = getActor().arena.getSoundManager()
        sounds.play(ArenaSounds.Sound(getActor().name, null), 0)
        add(FlightScript())
        add(CallScript { sounds.stop(getActor().name) })
    }
}
