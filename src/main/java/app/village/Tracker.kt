/*
 * On detach, hides the trace of every actor child that has one, looping over a copy of the
 * children.
 */
package app.village

import actors.LandscapeActor

/** Takes the actors' trace lines down when the arena detaches. */
class Tracker(private val arena: VillageArena) {
    fun detach() {
        for (child in arena.getContainer().children.toList()) {
            if (child is LandscapeActor && child.getTrace() != null) arena.setTraceVisible(child, false)
        }
    }
}
