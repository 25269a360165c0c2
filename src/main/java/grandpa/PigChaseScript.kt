/*
 * Starts a chase. The pig is placed one grandpa width ahead on grandpa's layer, facing the same
 * way, and runs its own gait script, which replaces any script it had.
 */
package grandpa

import animal.GaitScript
import app.village.VillageArena
import arena.ActorScript
import script.WalkToScript
import util.Direction

/** The pig appears beside grandpa and runs off to the end of its range; grandpa runs after it. */
class PigChaseScript : ActorScript() {
    override fun doStart() {
        val grandpa = getActor()
        val pig = (grandpa.arena as VillageArena).pig
        val range = pig.getWalkRange()
        pig.setLayer(grandpa.getLayer())
        pig.worldX = grandpa.worldX + Direction.sign(grandpa.direction) * grandpa.width
        pig.direction = grandpa.direction
        pig.appear()
        pig.runScript(GaitScript("run"))
        // Both head for the same point, the pig's range end in the direction they share.
        add(WalkToScript(range.getEnd(grandpa.direction)).apply { setRunning(true) })
        super.doStart()
    }
}
