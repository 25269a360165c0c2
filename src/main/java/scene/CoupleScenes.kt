/*
 * Three couple scenes that differ only in their name, which is also the animation both actors
 * play.
 */
package scene

import arena.ArenaActor

class PhotoScene(grandpa: ArenaActor, grandma: ArenaActor) : CoupleScene(grandpa, grandma, "photo")
class PattyCakeScene(grandpa: ArenaActor, grandma: ArenaActor) : CoupleScene(grandpa, grandma, "patty_cake")
class SnowballScene(grandpa: ArenaActor, grandma: ArenaActor) : CoupleScene(grandpa, grandma, "snowball")
