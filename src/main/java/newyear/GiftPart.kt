/*
 * Positions are read when build runs: a gift at 400 with width 60 and an actor at 300 gives an
 * approach spot of 340. The actor faces the gift only after arriving.
 */
package newyear

import arena.ArenaActor
import script.AnimationScript
import script.Part
import script.PartScript
import script.WalkToScript
import scripting.CallScript

/** Walks the actor up to the gift and unwraps it: the gift changes state and plays its opening. */
open class GiftPart(private val actor: ArenaActor, private val gift: Gift) : Part() {
    override fun build(script: PartScript) {
        script.add(WalkToScript(gift.worldX + if (actor.worldX < gift.worldX) -gift.width else gift.width))
        script.add(CallScript {
            actor.faceTo(gift.worldX)
            gift.setState(Gift.State.UNWRAPPED)
            gift.whenLoaded { it.playAnimation("open") }
        })
        script.add(AnimationScript("unwrap"))
    }
}
