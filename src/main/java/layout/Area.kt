/*
 * Pairs a layer with a range; actors take their layer and walk range from it.
 */
package layout

import arena.ArenaLayers
import util.Range

class Area(private val layer: ArenaLayers.Layer, private val range: Range) {
    fun getLayer() = layer

    fun getRange() = range
}
