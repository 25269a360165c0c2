/*
 * Grandma's gift part, adding nothing to GiftPart.
 */
package grandma

import arena.ArenaActor
import newyear.Gift
import newyear.GiftPart

object GrandmaGift {
    class Part(grandma: ArenaActor, gift: Gift) : GiftPart(grandma, gift)
}
