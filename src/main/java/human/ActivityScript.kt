/*
 * The spot is read at start through getSpot, which subclasses override; the default is a random
 * point in the actor's walk range. Example: flags 3 skips the walk, while flags 1 walks first.
 */
package human

import arena.ActorScript
import randomutil.Randoms
import script.AnimationScript
import script.WalkToScript

/**
 * One activity: unless flag bit 1 (value 2) is set, the actor walks to the activity's spot
 * first; then it plays the activity's animation.
 */
open class ActivityScript(private val animation: String) : ActorScript() {
    override fun doStart() {
        if (getFlags() and 2u == 0u) add(WalkToScript(getSpot()))
        add(AnimationScript(animation))
        super.doStart()
    }

    protected open fun getSpot(): Float = Randoms.inRange(getActor().getWalkRange())
}
