/*
 * Queues three steps in the constructor: the land animation, the alien animation, then the fly
 * gait.
 */
package ufo

import animal.GaitScript
import arena.ActorScript
import script.AnimationScript

/** The ufo lands, the alien looks out, and the ufo flies off. */
class AlienScript : ActorScript() {
    init {
        add(AnimationScript("land"))
        add(AnimationScript("alien"))
        add(GaitScript("fly"))
    }
}
