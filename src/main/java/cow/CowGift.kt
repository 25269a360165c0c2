/*
 * The cow's gift part, adding nothing to GiftPart.
 */
package cow

import arena.ArenaActor
import newyear.Gift
import newyear.GiftPart

object CowGift {
    class Part(cow: ArenaActor, gift: Gift) : GiftPart(cow, gift)
}
