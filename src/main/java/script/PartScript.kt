/*
 * Runs one Part as a script and coordinates meetings in synced scenes through a list shared by
 * every PartScript. doStart registers the script, the sync step marks its arrival and polls on
 * each tick, and end unregisters it.
 */
package script

import arena.ActorScript
import scripting.Script

/**
 * Runs a part's steps. A synced part waits at its sync step until every running synced part of
 * its scene has reached its own. At the end the actor walks at its own pace again and its request
 * for the scene is released.
 */
open class PartScript(private val part: Part) : ActorScript() {
    private var arrived = false

    override fun doStart() {
        if (isSynced()) synced.add(this)
        onFinish { end() }
        part.build(this)
        // build must come first, because a script with no children yet would finish as soon as the
        // base start runs.
        super.doStart()
    }

    private fun end() {
        synced.remove(this)
        getActor().setVelocityRepo(null)
        val sceneName = getSceneName() ?: return
        if (getActor().isPlayAllowed(sceneName)) getActor().releasePlay()
    }

    private fun othersArrived(): Boolean {
        // Drops finished or cancelled parts, so a part that ended early does not keep the others
        // waiting.
        synced.removeAll { !it.isRunning }
        return synced.all { it.arrived || it.getSceneName() != getSceneName() }
    }

    /** The step where a synced part waits for the others of its scene. */
    fun sync(): Script = object : Script() {
        override fun doStart() {
            arrived = true
            doTick(0)
            if (isRunning) getActor().playAnimation("idle")
        }

        override fun doTick(deltaMs: Long) {
            if (!this@PartScript.isSynced() || othersArrived()) finish()
        }
    }

    companion object {
        private val synced = ArrayList<PartScript>()
    }
}
