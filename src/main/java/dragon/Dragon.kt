/*
 * A sky dragon holding a skeleton variant name, which DragonScript uses as its flight gait.
 */
package dragon

import arena.Arena
import arena.ArenaActor
import layout.ArenaContext

class Dragon(arena: Arena) : ArenaActor(arena, "dragon", ArenaContext::getUfoArea) {
    private var variant = "dragon"

    /** The skeleton's variant, "dragon" or "zmey"; its flight animation has that name. */
    fun setVariant(variant: String) {
        this.variant = variant
    }

    fun getVariant() = variant
}
