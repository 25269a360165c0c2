/*
 * Grandma's yard activities, each run through perform so that her current script is reset first.
 */
package grandma

import app.village.VillageArena
import arena.ActorScript
import arena.Arena
import human.ActivityScript
import human.HumanActor
import randomutil.Randoms
import script.AnimationScript
import script.WalkToScript
import scripting.CallScript

class Grandma(arena: Arena) : HumanActor(arena, "grandma") {
    fun milk() {
        val cow = (arena as VillageArena).cow
        perform(object : ActivityScript("milk") {
            // Read when the activity starts: a cow at 600 with width 60 gives a spot of 540.
            override fun getSpot() = cow.worldX - cow.width
        })
    }

    /** Plays with a clew, where she stands if mode bit 1 is set; once she plays, the cat runs up and joins. */
    fun playClew(mode: UInt) {
        val cat = (arena as VillageArena).cat
        val script = ActorScript()
        // Mode 1 walks to a random spot first; mode 2 or 3 plays where she stands.
        if (mode and 2u == 0u) script.add(WalkToScript(Randoms.inRange(getWalkRange())))
        script.add(CallScript {
            val join = ActorScript()
            // Computed when the call runs: grandma at 300 with width 60 and the cat at 200 gives a
            // target of 240.
            join.add(WalkToScript(worldX + if (cat.worldX < worldX) -width else width).apply { setRunning(true) })
            join.add(AnimationScript("clew"))
            cat.appear()
            cat.runScript(join)
        })
        script.add(AnimationScript("clew"))
        perform(script)
    }
}
