/*
 * Creates its village arena and inits it with this landscape during construction, then forwards
 * each landscape call to it. setVisible and tick run the base landscape's version before the
 * arena's, and visibility maps to appear or disappear.
 */
package app.village

import host.Landscape
import yo.lib.mp.model.landscape.LandscapeInfo
import yo.lib.mp.model.landscape.LandscapeInfoDelta

/** The class the app loads: hands each of the app's calls on to the village arena. */
class VillageLandscape(info: LandscapeInfo) : Landscape(info) {
    val arena = VillageArena()

    init {
        arena.init(this)
    }

    override fun attach() = arena.attach()

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        if (visible) arena.appear() else arena.disappear()
    }

    override fun setPaused(paused: Boolean) = arena.setPaused(paused)

    override fun onInfoChange(delta: LandscapeInfoDelta) = arena.landscapeInfoChange(delta)

    override fun debugCommand(command: String?) = arena.debugCommand(command)

    override fun tick(deltaMs: Long) {
        super.tick(deltaMs)
        arena.tick(deltaMs)
    }

    override fun detach() = arena.detach()

    override fun dispose() = arena.dispose()
}
