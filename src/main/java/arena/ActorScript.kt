/*
 * A script tied to an actor. setActor overwrites it, adopt fills it only when unset, prepare
 * passes it to ActorScript children, and getActor throws while none is set.
 */
package arena

import scripting.Script

/** A script run by one actor; its children run by the same actor. */
open class ActorScript(private var actor: ArenaActor? = null) : Script() {
    fun setActor(actor: ArenaActor) {
        this.actor = actor
    }

    fun getActor(): ArenaActor = checkNotNull(actor)

    internal fun adopt(actor: ArenaActor) {
        if (this.actor == null) this.actor = actor
    }

    override fun prepare(child: Script) {
        val actor = actor ?: return
        if (child is ActorScript) child.adopt(actor)
    }
}
