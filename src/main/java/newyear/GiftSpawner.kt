/*
 * Owns the gifts it adds to the container; clear disposes them all and forgets them.
 */
package newyear

import arena.ArenaPart
import rs.lib.mp.pixi.DisplayObject

class GiftSpawner : ArenaPart() {
    private val gifts = ArrayList<Gift>()

    fun clear() {
        for (gift in gifts) gift.dispose()
        gifts.clear()
    }

    fun add(gift: Gift) {
        gifts.add(gift)
        arena.getContainer().addChild(gift)
    }

    /** The actor's index among the container's children, -1 if absent. */
    fun indexOf(actor: DisplayObject) = arena.getContainer().children.indexOf(actor)

    /** The gift for the child so named. */
    fun find(name: String): Gift? {
        // No such child gives -1. A child at index 4 matches the gift whose stored index is 4, so
        // stored indexes must follow the current container order.
        val index = arena.getContainer().children.indexOfFirst { it.name == name }
        return gifts.find { it.getIndex() == index }
    }
}
