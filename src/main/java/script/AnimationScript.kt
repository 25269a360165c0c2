/*
 * Counts down the duration that playAnimation returns: with 1000 and 50 ms ticks, the script
 * finishes on the twentieth tick.
 */
package script

import arena.ActorScript

/** Plays one animation and finishes when it ends. */
open class AnimationScript(private val name: String) : ActorScript() {
    private var left = 0L

    override fun doStart() {
        left = getActor().playAnimation(name)
    }

    override fun doTick(deltaMs: Long) {
        left -= deltaMs
        if (left <= 0) finish()
    }
}
