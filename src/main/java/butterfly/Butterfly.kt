/*
 * A sky actor whose skeleton name is its kind in lowercase, so MOTH loads moth.
 */
package butterfly

import arena.ArenaActor
import layout.ArenaContext

class Butterfly(butterflies: Butterflies, kind: Kind) :
    ArenaActor(butterflies.arena, kind.name.lowercase(), ArenaContext::getUfoArea) {
    fun placeRandomly() = randomizePosition()

    enum class Kind { BUTTERFLY, MOTH, FIREFLY }
}
