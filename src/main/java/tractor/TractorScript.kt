/*
 * Drives the tractor along route 0: prepare queues a jump to the route's start and a drive to the
 * x of its end, and doStart decides whether the ride happens at all.
 */
package tractor

import arena.ActorScript
import script.WalkToScript
import scripting.CallScript

class TractorScript : ActorScript() {
    private var forced = false

    /** A forced ride shows the tractor; otherwise a tractor that is not shown does not ride. */
    fun setForced(forced: Boolean) {
        this.forced = forced
    }

    /** Drives route 0 of the village map from its start to its end. */
    fun prepare() {
        val route = getActor().arena.getVillageMap().getRoute(0)
        add(CallScript { getActor().setWorldPositionXZ(route.getStart()) })
        add(object : WalkToScript(route.getEnd().x) {
            override fun getGait() = "drive"
        })
    }

    override fun doStart() {
        val actor = getActor()
        // When not forced, the script finishes on a hidden tractor without running its queued
        // steps.
        if (forced) actor.appear() else if (!actor.isVisible) return finish()
        super.doStart()
    }
}
