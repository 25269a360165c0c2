/*
 * Builds cat scenes by queuing steps: the abduction animation, or a fight that first brings cat2
 * in.
 */
package cat

import app.village.VillageArena
import arena.ActorScript
import arena.ArenaActor
import script.AnimationScript
import scripting.CallScript
import util.Direction

class CatScript(actor: ArenaActor? = null) : ActorScript(actor) {
    fun prepareAbduction() {
        add(AnimationScript("abduction"))
    }

    /** Cat2 appears beside the cat, facing it, and both fight. */
    fun prepareFight() {
        add(CallScript {
            val cat = getActor()
            val cat2 = (cat.arena as VillageArena).cat2
            cat2.setLayer(cat.getLayer())
            // One cat width ahead on the side given by the cat's direction: a cat at 300 with
            // width 60 puts cat2 at 360 or 240.
            cat2.worldX = cat.worldX + Direction.sign(cat.direction) * cat.width
            cat2.direction = Direction.opposite(cat.direction)
            cat2.appear()
            cat2.whenLoaded { it.playAnimation("fight") }
        })
        add(AnimationScript("fight"))
    }
}
