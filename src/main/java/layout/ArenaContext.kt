/*
 * Maps each area getter to a village map area, with the ufo area being the sky; attach only stores
 * the landscape.
 */
package layout

import host.Landscape
import map.VillageMap

class ArenaContext(private val map: VillageMap) {
    private var landscape: Landscape? = null

    fun attach(landscape: Landscape) {
        this.landscape = landscape
    }

    fun getYardArea() = map.yard

    fun getUfoArea() = map.sky

    fun getFieldArea() = map.field

    fun getRoadArea() = map.road
}
