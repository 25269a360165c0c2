/*
 * Keeps a village map and a nav-graph trace line, which update adds to or removes from the arena
 * container to match the landscape property.
 */
package app.village

import map.VillageMap
import rs.lib.mp.pixi.TraceLine

/** Owns the village map and shows its routes while the show_nav_graph property is "true". */
class VillageController(private val arena: VillageArena) {
    private val map = VillageMap()
    private var navGraph: TraceLine? = null

    fun getVillageMap() = map

    fun update() {
        val show = arena.getLandscape().info.getProperty("show_nav_graph") == "true"
        val shown = navGraph
        // Nothing to do when the shown state already matches; otherwise a single call either
        // removes the line or builds it.
        if (show == (shown != null)) return
        if (shown != null) {
            arena.getContainer().removeChild(shown)
            navGraph = null
            return
        }
        val line = TraceLine(arena.getLandscape().projector, arena.getContainer())
        line.name = "nav_graph"
        for (route in map.routes) {
            // Two points per route, start then end: the one route gives (0, 40) and then (960,
            // 40).
            line.addPoint(route.getStart().x, route.getStart().y)
            line.addPoint(route.getEnd().x, route.getEnd().y)
        }
        arena.getContainer().addChild(line)
        navGraph = line
    }
}
