/*
 * Cow script in which each setAbduction(true) queues one abduction animation and false queues
 * nothing.
 */
package cow

import arena.ActorScript
import arena.ArenaActor
import script.AnimationScript

class CowScript(actor: ArenaActor? = null) : ActorScript(actor) {
    fun setAbduction(abduction: Boolean) {
        if (abduction) add(AnimationScript("abduction"))
    }
}
