/*
 * Grandpa's scene steps: a walk home whose spot is picked when its call runs, or a landing
 * animation for the abduction.
 */
package grandpa

import arena.ActorScript
import arena.ArenaActor
import randomutil.Randoms
import script.AnimationScript
import script.WalkToScript
import scripting.CallScript

class GrandpaScript(actor: ArenaActor? = null) : ActorScript(actor) {
    /** Walks back home; the spot is chosen when the script starts, once the actor is known. */
    fun prepareReturn() {
        add(CallScript { add(WalkToScript(Randoms.inRange(getActor().getWalkRange()))) })
    }

    fun prepareAbduction() {
        add(AnimationScript("landing"))
    }
}
