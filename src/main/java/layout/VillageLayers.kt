/*
 * The village layers that home areas and scripts assign to actors.
 */
package layout

import arena.ArenaLayers

object VillageLayers {
    enum class Layer : ArenaLayers.Layer {
        ROAD, ABOVE_ROAD, TREE, YARD, FIELD, SKY
    }
}
