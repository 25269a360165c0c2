/*
 * Moves the actor by one step of speed times delta on each tick toward x, and stops exactly on x.
 */
package script

import arena.ActorScript
import util.Direction
import kotlin.math.abs

/** Walks, or runs, to [x], facing it. */
open class WalkToScript(protected var x: Float) : ActorScript() {
    private var running = false

    fun setRunning(running: Boolean) {
        this.running = running
    }

    protected open fun getGait() = if (running) "run" else "walk"

    override fun doStart() {
        val actor = getActor()
        actor.faceTo(x)
        actor.playAnimation(getGait())
    }

    override fun doTick(deltaMs: Long) {
        val actor = getActor()
        val step = actor.getSpeed(running) * deltaMs
        // Snaps to x when it is within one step, so the actor never overshoots: at 250, heading
        // for 260 with a step of 15, it lands on 260.
        if (abs(x - actor.worldX) <= step) {
            actor.worldX = x
            finish()
        } else {
            actor.worldX += Direction.sign(actor.direction) * step
        }
    }
}
