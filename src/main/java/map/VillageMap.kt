/*
 * The yard (80–520) and the field (560–900) leave a gap between them, while the sky and the road
 * span the whole width. getRoute throws for any index other than 0, the only route.
 */
package map

import layout.Area
import layout.VillageLayers.Layer
import rs.lib.mp.pixi.Point
import util.Range

/**
 * The village's areas and routes, in landscape units (960 wide).
 */
class VillageMap {
    val yard = Area(Layer.YARD, Range(80f, 520f))
    val field = Area(Layer.FIELD, Range(560f, 900f))
    val sky = Area(Layer.SKY, Range(0f, 960f))
    val road = Area(Layer.ROAD, Range(0f, 960f))
    val routes = arrayOf(Route(Point(0f, 40f), Point(960f, 40f)))

    fun getRoute(i: Int) = routes[i]
}

class Route(private val start: Point, private val end: Point) {
    fun getStart() = start

    fun getEnd() = end
}
